package com.telvanex.voplayer;

/** This class contains details of a subtitle track.
 */

public class VOSubtitleTrack {

    /**
     * Constants are looked up by position in the index constructor, so reordering or inserting
     * them changes which value an index maps to.
     */
    public enum Accessibility {
        UNSET,
        VISUALLY_IMPAIRED,
        HARD_OF_HEARING,
        DESCRIPTION,
        ENHANCED_AUDIO_INTELLIGIBILITY,
        CAPTION,
        SIGN,
        UNKNOWN
    }

    /**
     * Looked up by position like Accessibility: index 0 is UNSET and 9 is UNKNOWN.
     */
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
        UNKNOWN
    }

    /**
     * Possible values of getSubtitleSubType(). That value is stored as an int, so values outside
     * 0..4 are kept as given.
     */
    public final static byte SubType_Unknown = 0;
    public final static byte SubType_Chapter = 1;
    public final static byte SubType_Narrative = 2;
    public final static byte SubType_ClosedCaption = 3;
    public final static byte SubType_MediaDescription = 4;


    public VOSubtitleTrack(String newName, String newtrackLanguage, int trackType, boolean currentlySelected, int newSubtitleSubType)
    {
        name = newName;
        language = newtrackLanguage;
        subtitleType = trackType;
        selected = currentlySelected;
        subtitleSubType = newSubtitleSubType;
    }
    
    public VOSubtitleTrack(String newName, String newtrackLanguage, int trackType, boolean currentlySelected, int newSubtitleSubType, boolean _default, boolean forced, boolean autoselect)
    {
        this(newName, newtrackLanguage, trackType, currentlySelected, newSubtitleSubType);
        isDefault = _default;
        isForced = forced;
        isAutoselect = autoselect;
    }

    public VOSubtitleTrack(String newName, String newtrackLanguage, int trackType, boolean currentlySelected, int newSubtitleSubType, boolean _default, boolean forced, boolean autoselect, int iRoleIdx)
    {
        this(newName, newtrackLanguage, trackType, currentlySelected, newSubtitleSubType, _default, forced, autoselect);
        // iRoleIdx must be within 0..9. Any other value throws ArrayIndexOutOfBoundsException.
        adaptationSetRole = VOSubtitleTrack.AdaptationSetRole.values()[iRoleIdx];
    }

    public VOSubtitleTrack(String newName, String newtrackLanguage, int trackType, boolean currentlySelected, int newSubtitleSubType, boolean _default, boolean forced, boolean autoselect, int iRoleIdx, int iAccessibilityIdx)
    {
        this(newName, newtrackLanguage, trackType, currentlySelected, newSubtitleSubType,_default, forced, autoselect, iRoleIdx);
        // iAccessibilityIdx must be within 0..7. Any other value throws
        // ArrayIndexOutOfBoundsException.
        accessibility = Accessibility.values()[iAccessibilityIdx];
    }


    private String name = null;
    private String language = null;
    /** Track type, as returned by {@link #getSubtitleType()}. */
    private int subtitleType = 0;
    private boolean selected = false;
    private int subtitleSubType = 0;

    private boolean isDefault = false;
    private boolean isForced = false;
    private boolean isAutoselect = false;
    /**
     * Constructors without a role or accessibility index leave these fields UNSET.
     */
    private AdaptationSetRole adaptationSetRole = AdaptationSetRole.UNSET;
    private Accessibility accessibility = Accessibility.UNSET;

    /** <p>Return the name of the subtitle track</p>
     * @return The name of the subtitle track, or "default" if it has none
     */
    public String getName()
    {
        // A null name and a name of "default" give the same result here.
        if(name != null)
        	return name;
        else
        	return "default";
    }
    
    /** <p>Return the language of the subtitle track</p>
     * @return The language of the subtitle track, or "default" if it has none
     */
    public String getLanguage()
    {
        if( language != null )
        	return language;
        else
        	return "default";
    }

    /** <p>Return the type of the subtitle track</p>
     * @return The track type
     */
    public int getSubtitleType()
    {
        return subtitleType;
    }

    /** <p>Return whether the subtitleTrack is currently selected</p>
     * @return True if currently selected
     */
    public boolean IsSelected()
    {
        return selected;
    }
    /**
     * Returns the subtitle sub type:
     * <ul>
     * <li>0 for Unknown subtype
     * <li>1 for Chapter subtitle type
     * <li>2 for Narrative subtitle type
     * <li>3 for ClosedCaption subtitle type
     * <li>4 for MediaDescription subtitle type
     * </ul>
     */
    public int getSubtitleSubType()
    {
        return subtitleSubType;
    }

    public boolean IsForced()
    {
        return isForced;
    }

    public boolean IsDefault()
    {
        return isDefault;
    }

    public boolean IsAutoselect()
    {
        return isAutoselect;
    }

    public AdaptationSetRole getAdaptationSetRole() { return adaptationSetRole; }

    public Accessibility getAccessibility() { return accessibility; }

    /**
     * (for internal use only)
     */
    public void setSelected(boolean selectedState)
    {
        // Only changes the flag stored in this object.
        selected = selectedState;
    }
}
