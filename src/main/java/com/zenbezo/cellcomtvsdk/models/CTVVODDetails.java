/*
 * Holds the details of one catalog title as mapped from JSON by Gson, including price, rental
 * duration, credits, language lists, four string-to-list metadata maps, viewing windows and poster
 * URLs, and moves them between components as a Parcel. The Parcel constructor and writeToParcel
 * must walk the fields in the same order. Each metadata map travels as a count followed by key and
 * string-list pairs. Apart from the getters, only the poster setters allow changes, and isTvod
 * classifies the entry by its service type.
 */
package com.zenbezo.cellcomtvsdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTVVODDetails implements Parcelable
{
  @SerializedName("runtime")
  private int runtime;

  @SerializedName("country")
  private String country;

  @SerializedName("description")
  private String description;

  @SerializedName("rating")
  private String rating;

  @SerializedName("price")
  private double price;

  @SerializedName("rentalDuration")
  private int rentalDuration;

  @SerializedName("yearOfRelease")
  private String yearOfRelease;

  @SerializedName("dubbedLanguages")
  private List<String> dubbedLanguages = null;

  @SerializedName("subtitleLanguages")
  private List<String> subtitleLanguages = null;

  @SerializedName("actors")
  private String actors;

  @SerializedName("directors")
  private String directors;

  @SerializedName("producers")
  private String producers;

  @SerializedName("studio")
  private String studio;

  @SerializedName("genre")
  private String genre;

  @SerializedName("movieMetadata")
  private HashMap<String, List<String>> movieMetadata;

  @SerializedName("audioType")
  private String audioType;

  @SerializedName("videoHd")
  private Boolean videoHd;

  @SerializedName("hasPreview")
  private Boolean hasPreview;

  @SerializedName("packageMetadata")
  private HashMap<String, List<String>> packageMetadata;

  @SerializedName("posterMetadata")
  private HashMap<String, List<String>> posterMetadata;

  @SerializedName("titleMetadata")
  private HashMap<String, List<String>> titleMetadata;

  @SerializedName("ratingName")
  private String ratingName;

  @SerializedName("id")
  private String id;

  @SerializedName("title")
  private String title;

  @SerializedName("serviceType")
  private String serviceType;

  @SerializedName("serviceId")
  private String serviceId;

  @SerializedName("viewingWindows")
  private List<CTVViewingWindow> viewingWindows = null;

  @SerializedName("posterUrl")
  private String posterUrl;

  @SerializedName("viewingWindowRange")
  private CTVViewingWindow viewingWindowRange;

  @SerializedName("offeringType")
  private String offeringType;

  @SerializedName("ratingLevel")
  private int ratingLevel;

  @SerializedName("vodId")
  private String vodId;

  @SerializedName("jumboPosterUrl")
  private String jumboPosterUrl;

  @SerializedName("faultId")
  private String faultId;

  /**
   * Rebuilds an instance in the exact order that writeToParcel uses. The jumbo poster URL and the
   * fault id are not in the stream, so they come back null.
   */
  protected CTVVODDetails(Parcel in) {
    runtime = in.readInt();
    country = in.readString();
    description = in.readString();
    rating = in.readString();
    price = in.readDouble();
    rentalDuration = in.readInt();
    yearOfRelease = in.readString();
    dubbedLanguages = in.createStringArrayList();
    subtitleLanguages = in.createStringArrayList();
    actors = in.readString();
    directors = in.readString();
    producers = in.readString();
    studio = in.readString();
    genre = in.readString();

    // Each map is read as a count, then that many key and string-list pairs. A map written as null
    // arrives with a count of 0 and is rebuilt as an empty HashMap, not null. Example: a
    // movieMetadata with one key holding two values is read as count 1, then the key, then a list
    // of 2 strings.
    int movieMetadataSize = in.readInt();
    this.movieMetadata = new HashMap<>();
    for (int i = 0; i < movieMetadataSize; i++) {
      String key = in.readString();
      ArrayList<String> values = new ArrayList<>();
      // readStringList fills the new list created just above, so each key gets its own list
      // instance.
      in.readStringList(values);
      this.movieMetadata.put(key, values);
    }

    audioType = in.readString();
    // Any nonzero byte becomes true. Because the reader always assigns a value, these flags are
    // never null after unparceling, even if the JSON left them null.
    videoHd = in.readByte() != 0;
    hasPreview = in.readByte() != 0;

    // Same count-then-pairs layout as movieMetadata. The four maps must stay in movie, package,
    // poster, title order on both sides.
    int packageMetadataSize = in.readInt();
    this.packageMetadata = new HashMap<>();
    for (int i = 0; i < packageMetadataSize; i++) {
      String key = in.readString();
      ArrayList<String> values = new ArrayList<>();
      in.readStringList(values);
      this.packageMetadata.put(key, values);
    }

    int posterMetadataSize = in.readInt();
    this.posterMetadata = new HashMap<>();
    for (int i = 0; i < posterMetadataSize; i++) {
      String key = in.readString();
      ArrayList<String> values = new ArrayList<>();
      in.readStringList(values);
      this.posterMetadata.put(key, values);
    }

    int titleMetadataSize = in.readInt();
    this.titleMetadata = new HashMap<>();
    for (int i = 0; i < titleMetadataSize; i++) {
      String key = in.readString();
      ArrayList<String> values = new ArrayList<>();
      in.readStringList(values);
      this.titleMetadata.put(key, values);
    }

    ratingName = in.readString();
    id = in.readString();
    title = in.readString();
    serviceType = in.readString();
    serviceId = in.readString();
    // Reads the typed list written by writeTypedList and uses the viewing window CREATOR to
    // rebuild each element.
    viewingWindows = in.createTypedArrayList(CTVViewingWindow.CREATOR);
    posterUrl = in.readString();
    // Reads with the viewing window's class loader so that the Parcelable written by
    // writeParcelable can be resolved.
    viewingWindowRange = in.readParcelable(CTVViewingWindow.class.getClassLoader());
    offeringType = in.readString();
    ratingLevel = in.readInt();
    vodId = in.readString();
  }


  public String getCountry() {
    return country;
  }

  public int getRuntime() {
    return runtime;
  }

  public String getDescription() {
    return description;
  }

  public String getRating() {
    return rating;
  }

  public double getPrice() {
    return price;
  }

  public int getRentalDuration() {
    return rentalDuration;
  }

  public String getYearOfRelease() {
    return yearOfRelease;
  }

  public List<String> getDubbedLanguages() {
    return dubbedLanguages;
  }

  public List<String> getSubtitleLanguages() {
    return subtitleLanguages;
  }

  public String getActors() {
    return actors;
  }


  public String getDirectors() {
    return directors;
  }

  public String getProducers() {
    return producers;
  }

  public String getStudio() {
    return studio;
  }

  public String getGenre() {
    return genre;
  }

  public HashMap<String, List<String>> getMovieMetadata() {
    return movieMetadata;
  }

  public String getAudioType() {
    return audioType;
  }


  public Boolean getVideoHd() {
    return videoHd;
  }

  public Boolean getHasPreview() {
    return hasPreview;
  }

  public HashMap<String, List<String>> getPackageMetadata() {
    return packageMetadata;
  }

  public HashMap<String, List<String>> getPosterMetadata() {
    return posterMetadata;
  }

  public HashMap<String, List<String>> getTitleMetadata() {
    return titleMetadata;
  }

  public String getRatingName() {
    return ratingName;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getServiceType() {
    return serviceType;
  }

  public String getServiceId() {
    return serviceId;
  }

  public List<CTVViewingWindow> getViewingWindows() {
    return viewingWindows;
  }

  public String getPosterUrl() {
    return posterUrl;
  }

  public CTVViewingWindow getViewingWindowRange() {
    return viewingWindowRange;
  }

  public String getOfferingType() {
    return offeringType;
  }

  public int getRatingLevel() {
    return ratingLevel;
  }

  public String getVodId() {
    return vodId;
  }

  public void setPosterUrl(String posterUrl)
  {
    if (posterUrl != null)
      this.posterUrl = posterUrl;
  }

  /**
   * Stored only in memory: writeToParcel does not include it, so the value is lost when the object
   * crosses a Parcel.
   */
  public void setJumboPosterUrl(String jumboPosterUrl) {
    this.jumboPosterUrl = jumboPosterUrl;
  }

  public String getJumboPosterUrl() {
    return jumboPosterUrl;
  }

  /**
   * Set only from JSON and, like the jumbo poster URL, not parceled.
   */
  public String getFaultId() {
    return faultId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here is the wire format. Any field that is added or moved must be mirrored
    // at the same position in the Parcel constructor.
    dest.writeInt(runtime);
    dest.writeString(country);
    dest.writeString(description);
    dest.writeString(rating);
    dest.writeDouble(price);
    dest.writeInt(rentalDuration);
    dest.writeString(yearOfRelease);
    dest.writeStringList(dubbedLanguages);
    dest.writeStringList(subtitleLanguages);
    dest.writeString(actors);
    dest.writeString(directors);
    dest.writeString(producers);
    dest.writeString(studio);
    dest.writeString(genre);

    // A null map is written as size 0 with no entries, which matches the reader's loop. Entries
    // follow in the map's iteration order; the reader does not depend on that order because it
    // rebuilds the map by key.
    int movieMetadataSize = this.movieMetadata == null ? 0 : this.movieMetadata.size();
    dest.writeInt(movieMetadataSize);
    if (movieMetadataSize > 0) {
      for (Map.Entry<String, List<String>> entry : this.movieMetadata.entrySet()) {
        dest.writeString(entry.getKey());
        dest.writeStringList(entry.getValue());
      }
    }
    dest.writeString(audioType);
    // A flag left null by JSON is written as false.
    dest.writeByte((byte) (Boolean.TRUE.equals(videoHd) ? 1 : 0));
    dest.writeByte((byte) (Boolean.TRUE.equals(hasPreview) ? 1 : 0));

    // Same layout as movieMetadata. The count is written even when it is zero, so the reader stays
    // aligned.
    int packageMetadataSize = this.packageMetadata == null ? 0 : this.packageMetadata.size();
    dest.writeInt(packageMetadataSize);
    if (packageMetadataSize > 0) {
      for (Map.Entry<String, List<String>> entry : this.packageMetadata.entrySet()) {
        dest.writeString(entry.getKey());
        dest.writeStringList(entry.getValue());
      }
    }

    int posterMetadataSize = this.posterMetadata == null ? 0 : this.posterMetadata.size();
    dest.writeInt(posterMetadataSize);
    if (posterMetadataSize > 0) {
      for (Map.Entry<String, List<String>> entry : this.posterMetadata.entrySet()) {
        dest.writeString(entry.getKey());
        dest.writeStringList(entry.getValue());
      }
    }

    int titleMetadataSize = this.titleMetadata == null ? 0 : this.titleMetadata.size();
    dest.writeInt(titleMetadataSize);
    if (titleMetadataSize > 0) {
      for (Map.Entry<String, List<String>> entry : this.titleMetadata.entrySet()) {
        dest.writeString(entry.getKey());
        dest.writeStringList(entry.getValue());
      }
    }

    dest.writeString(ratingName);
    dest.writeString(id);
    dest.writeString(title);
    dest.writeString(serviceType);
    dest.writeString(serviceId);
    // Each element is written through its own writeToParcel, and createTypedArrayList reads the
    // list back.
    dest.writeTypedList(viewingWindows);
    dest.writeString(posterUrl);
    dest.writeParcelable(viewingWindowRange, flags);
    dest.writeString(offeringType);
    dest.writeInt(ratingLevel);
    dest.writeString(vodId);
  }

  public static final Creator<CTVVODDetails> CREATOR = new Creator<CTVVODDetails>() {
    @Override
    public CTVVODDetails createFromParcel(Parcel source) {
      return new CTVVODDetails(source);
    }

    @Override
    public CTVVODDetails[] newArray(int size) {
      return new CTVVODDetails[size];
    }
  };

  public boolean isTvod() {
    // True only when the service type is exactly MOD_STREAMING. TextUtils.equals returns false for
    // a null type instead of throwing.
    return TextUtils.equals(getServiceType(), "MOD_STREAMING");
  }
}
