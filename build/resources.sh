#!/usr/bin/env bash
# Build step run by Maven (initialize phase): takes the classes out of the AARs that Maven copied
# (into target/aar-classes) and runs Debian's aapt over the app's and the libraries' resources,
# writing the R classes and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-classes $T/test-classes/com/android/tools $T/filtered-src
for scope in main test; do
  for f in $T/aar-$scope-files/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); [ -d $T/aar-$scope/$n ] || { mkdir -p $T/aar-$scope/$n; unzip -qo "$f" -d $T/aar-$scope/$n; }
  done
  out=$T/aar-classes; [ $scope = test ] && out=$T/test-classes
  [ -d $T/aar-$scope ] || continue
  for d in $T/aar-$scope/*/; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d $out || [ $? -eq 11 ]; }
    done
  done
done
# One -S per library with resources; the app's own res/ comes first and wins.
args=(-S src/main/res)
pkgs=(com.zenbezo.cellcomtv com.zenbezo.cellcomtvsdk com.valnolio.inthegametv)
for d in $T/aar-main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p $T/generated-r src/main/assets 2>/dev/null || true
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
  -A src/main/assets -I $FW -J $T/generated-r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cellcom.cellcom_tv
PROPS
