/*
 * A plain holder with setters only: each call replaces the stored reference and nothing is read
 * back here. profileLoaded is set apart from profileReply, so one can change without the other,
 * and no method is synchronized.
 */
package ads;

/**
 * Keeps the section, profile and extra replies.
 */
public class ConfigHolder {

    private SectionReply sectionReply;
    private ProfileReply profileReply;
    private boolean profileLoaded;
    private ExtraReply extraReply;

    public void setSectionReply(SectionReply sectionReply) {
        this.sectionReply = sectionReply;
    }

    public void setProfileReply(ProfileReply profileReply) {
        this.profileReply = profileReply;
    }

    public void setProfileLoaded(boolean profileLoaded) {
        this.profileLoaded = profileLoaded;
    }

    public void setExtraReply(ExtraReply extraReply) {
        this.extraReply = extraReply;
    }
}
