/*
 * Gson-mapped EPG response: the list of programs plus the next and previous program start values,
 * read as primitive longs.
 */
package com.zenbezo.cellcomtvsdk.models.responses;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;

import java.util.List;

public class CTVEPGResponse
{
    @SerializedName ("programs")
    private List<CTVEPGProgram> mPrograms;

    /**
     * Because this is a primitive, it reads 0 rather than null when the key is missing; the same
     * holds for the previous start.
     */
    @SerializedName ("nextProgramStart")
    private long mNextProgramStart;

    @SerializedName ("previousProgramStart")
    private long mPreviousProgramStart;


    /**
     * Used to get the list of EPG programs,
     * @return List<CTVEPGProgram>
     */
    public List<CTVEPGProgram> getPrograms()
    {
        return mPrograms;
    }


    public long getNextProgramStart()
    {
        return mNextProgramStart;
    }

    public long getPreviousProgramStart()
    {
        return mPreviousProgramStart;
    }
}
