/*
 * Represents a watched span, with duration fixed at end - start when constructed. Ranges order by
 * start, then end, which Utils.mergeWatchingRanges relies on when it sorts before merging
 * neighbours.
 */
package tv.zenmetor.analytics.model;

public class WatchingRange implements Comparable<WatchingRange> {
    
    private long start;
    private long end;    
    private long duration;
    
    /**
     * Duration is not clamped, so start 10 and end 4 give -6.
     */
    public WatchingRange(long start, long end){
    	super();
    	this.setStart(start);
    	this.setEnd(end);
    	this.setDuration(end-start);    	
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

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public int compareTo(WatchingRange another) {
		
		// For example, [1,6] sorts before [3,11] and before [1,8], and ranges with the same start
		// and end compare as 0.
		if(this.start < another.start || (this.start == another.start && this.end < another.end)){
			return -1;
		} else if (this.start > another.start || (this.start == another.start && this.end > another.end)){
			return 1;
		} else {
			return 0;
		}		
	}

	@Override
	public String toString() {
		return "WatchingRange{" +
				"mStart=" + start +
				", mEnd=" + end +
				", mDuration=" + duration +
				'}';
	}
}
