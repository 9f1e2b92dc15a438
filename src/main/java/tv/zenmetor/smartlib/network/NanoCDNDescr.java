/*
 * Holds one snapshot of a nanoCDN host's figures as read from the JavaScript engine.
 * NanoCDNHostManager builds each instance through the constructor from seven JS properties. The
 * fields are public and mutable, so the getters and direct field access read the same values, and
 * nothing is validated or recomputed after construction.
 */
package tv.zenmetor.smartlib.network;

public class NanoCDNDescr {
    public String mHostIP;
    public int mNbSessions;
    public int mMaxNbSessions;
    public double mRatio;
    public String mJsonAccountId;
    public int mProfilePrefetched;
    public int mMcastFrame;

    /**
     * The arguments map one-to-one onto the fields, in the same order in which NanoCDNHostManager
     * reads the JS properties hostIP, nbSessions, maxNbSessions, ratio, jsonAccountId,
     * profilePrefetched and mcastFrame.
     */
    public NanoCDNDescr(String hostIP, int nb_sessions, int max_nb_sessions, double ratio, String jsonAccountId, int profilePrefetched, int mcastFrame) {
        this.mHostIP = hostIP;
        this.mNbSessions = nb_sessions;
        this.mMaxNbSessions = max_nb_sessions;
        this.mRatio = ratio;
        this.mJsonAccountId = jsonAccountId;
        this.mProfilePrefetched = profilePrefetched;
        this.mMcastFrame = mcastFrame;
    }

    public String getHostIP() {
        return mHostIP;
    }

    public String getJsonAccountId() {
        return mJsonAccountId;
    }

    public int getMaxNbSessions() {
        return mMaxNbSessions;
    }

    public int getMcastFrame() {
        return mMcastFrame;
    }

    public int getNbSessions() {
        return mNbSessions;
    }

    public int getProfilePrefetched() {
        return mProfilePrefetched;
    }

    public double getRatio() {
        return mRatio;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are appended bare; a null string
        // prints as null inside the quotes.
        final StringBuilder sb = new StringBuilder("NanoCDNDescr{");
        sb.append("mHostIP='").append(mHostIP).append('\'');
        sb.append(", mNbSessions=").append(mNbSessions);
        sb.append(", mMaxNbSessions=").append(mMaxNbSessions);
        sb.append(", mRatio=").append(mRatio);
        sb.append(", mJsonAccountId='").append(mJsonAccountId).append('\'');
        sb.append(", mProfilePrefetched=").append(mProfilePrefetched);
        sb.append(", mMcastFrame=").append(mMcastFrame);
        sb.append('}');
        return sb.toString();
    }
}
