/*
 * Describes a span of playback at one bitrate, with start, end, bitrate and a float duration that
 * is never negative. Ranges order by bitrate alone. Utils.mergeBitrateRanges builds new ranges
 * from neighbours that share a bitrate, with summed durations and start and end set to -1.
 */
package tv.zenmetor.analytics.model;

public class BitrateRange implements Comparable<BitrateRange> {
   private long start;
   private long end;
   private int bitrate;
   private float duration;

   /**
    * Duration is derived as end - start, so start 1000 and end 4000 give 3000, and an end before
    * start gives 0.
    */
   public BitrateRange(long start, long end, int bitrate) {
      super();
      this.setStart(start);
      this.setEnd(end);
      this.setBitrate(bitrate);
      this.setDuration(end - start);
   }

    /**
     * Duration is taken as given here, so a merged range can carry a summed duration unrelated to
     * its start and end.
     */
    public BitrateRange(long start, long end, int bitrate, float duration) {
        super();
        this.setStart(start);
        this.setEnd(end);
        this.setBitrate(bitrate);
        this.setDuration(duration);
    }

   public long getStart() {
      return start;
   }

   public void setStart(long start) {
      this.start = start;
   }

   public long getEnd() {
      return end;
   }

   public void setEnd(long end) {
      this.end = end;
   }

   public int getBitrate() {
      return bitrate;
   }

   public void setBitrate(int bitrate) {
      this.bitrate = bitrate;
   }

   public float getDuration() {
      return duration;
   }

   public void setDuration(float duration) {
      this.duration = duration;
      if(this.duration < 0) {
         this.duration = 0;
      }

   }

   @Override
   public String toString(){
      return getClass().getSimpleName()
              + " duration : " + this.getDuration()
              + " bitrate : " + this.getBitrate();
   }

   @Override
   public int compareTo(BitrateRange bitrateRange) {

      return this.getBitrate() - bitrateRange.getBitrate();
   }

   public BitrateRange copy() {
      return  new BitrateRange(this.start, this.end, this.bitrate, this.duration);
   }
}
