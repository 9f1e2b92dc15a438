/*
 * Describes one audio track as a value object whose only mutable state is the selection flag. The
 * constructors form a chain: each longer one delegates to the next shorter one and then sets one
 * more field. Fields left out keep their defaults, which are false flags and UNSET role and
 * accessibility. The getters substitute fixed fallbacks for missing strings.
 */
package com.telvanex.voplayer;

public class VOAudioTrack {

    private String name = null;
    private String language = null;
    private String codec = null;
    private boolean isDefault = false;
    private boolean isSelected = false;
    private boolean isInband = false;
    private boolean isAudioDescription = false;

    public enum AdaptationSetRole {
        UNSET,
        ALTERNATE,
        COMMENTARY,
        DESCRIPTION,
        DUB,
        EMERGENCY,
        MAIN,
        SUBTITLE,
        SUPPLEMENTARY,
        UNKNOWN;
    }
    private AdaptationSetRole adaptationSetRole = AdaptationSetRole.UNSET;

    public enum Accessibility {
        UNSET,
        VISUALLY_IMPAIRED,
        HARD_OF_HEARING,
        DESCRIPTION,
        ENHANCED_AUDIO_INTELLIGIBILITY,
        CAPTION,
        SIGN,
        UNKNOWN;
    }
    private Accessibility accessibility = Accessibility.UNSET;



    public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault) {
        this.name = name;
        this.language = language;
        this.codec = codec;
        this.isSelected = isSelected;
        this.isDefault = isDefault;
    }

    // The inband flag is stored as given.
    public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isInband) {
        this(name, language, codec, isSelected,isDefault);
        this.isInband = isInband;
    }

    public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isInband, boolean isAudioDescription) {
        this(name, language, codec, isSelected,isDefault, isInband);
        this.isAudioDescription = isAudioDescription;
    }

    public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isInband, boolean isAudioDescription, int iAdaptationSetRole) {
        this(name, language, codec, isSelected,isDefault, isInband, isAudioDescription);
        // The int is used as an ordinal index, so 0 gives UNSET and 9 gives UNKNOWN; any value
        // outside 0 to 9 throws ArrayIndexOutOfBoundsException.
        this.adaptationSetRole = AdaptationSetRole.values()[iAdaptationSetRole];
    }

    public VOAudioTrack(String name, String language, String codec, boolean isSelected, boolean isDefault, boolean isInband, boolean isAudioDescription, int iAdaptationSetRole, int iAccessibility) {
        this(name, language, codec, isSelected,isDefault, isInband, isAudioDescription, iAdaptationSetRole);
        // Uses the same ordinal lookup as the role: valid values are 0 to 7, with 0 giving UNSET
        // and 7 UNKNOWN, and anything else throws.
        this.accessibility = Accessibility.values()[iAccessibility];
    }

    public boolean IsAudioDescription() {
        return this.isAudioDescription;
    }

    public boolean IsDefault() {
        return this.isDefault;
    }

    public boolean IsInband() {
        return this.isInband;
    }

    public boolean IsSelected() {
        return this.isSelected;
    }

    public Accessibility getAccessibility() {
        return this.accessibility;
    }

    public AdaptationSetRole getAdaptationSetRole() {
        return this.adaptationSetRole;
    }

    public String getCodec() {
        // Null, empty, "AACL", "und" and "Und" all fall back to "audio/mp4". The comparison is
        // case-sensitive, so "UND" or "mp4a.40.2" is returned unchanged.
        if ( (this.codec == null) || (this.codec.equals("AACL"))|| (this.codec.equals("")) || (this.codec.equals("und")) || (this.codec.equals("Und")) ){
            return "audio/mp4";
        } else {
            return this.codec;
        }
    }

    public String getLanguage() {
        // A null language is reported as "default", but an empty string is returned as is; getName
        // below follows the same rule.
        return ((this.language != null) ? this.language : "default");
    }

    public String getName() {
        return ((this.name != null) ? this.name : "default");
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
