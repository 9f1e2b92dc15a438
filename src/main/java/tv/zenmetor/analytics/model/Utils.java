package tv.zenmetor.analytics.model;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.zenmetor.logger.LoggerManager;

/**
 * Lazily created singleton shared through getInstance.
 */
public class Utils {

   private static Utils instance;

   private Utils() {

   }

   /**
    * Treats a physical diagonal of at least 6.5 inches as a tablet. For example, 1920x1080 px at
    * 320 dpi gives 6 and 3.375 inches, a diagonal of about 6.88, so it counts as a tablet.
    */
   public  boolean isTablet(Context context) {
      DisplayMetrics dm = new DisplayMetrics();
      // Without a context or window service the device is reported as not a tablet.
      if (context == null) return false;
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      if (wm == null) return false;
      wm.getDefaultDisplay().getMetrics(dm);
      float x = dm.heightPixels / dm.ydpi;
      float y = dm.widthPixels / dm.xdpi;
      double screenInches = Math.sqrt(y * y + x * x);
      return screenInches >= 6.5;
   }

   /**
    * Synchronized so concurrent first calls create only one instance.
    */
   public static synchronized Utils getInstance() {
      if (instance == null) {
         instance = new Utils();
      }
      return instance;
   }

   /**
    * Compares every pair, not only neighbours, so any repeated bitrate anywhere counts. An empty
    * or single-item list returns false.
    */
   public boolean hasDuplicateBitrateRange(List<BitrateRange> bitrateRanges){
      boolean hasDuplicate = false;
      for (int i = 0; i < bitrateRanges.size(); i++){
         for (int j = i +1 ; j < bitrateRanges.size(); j++){
            if (bitrateRanges.get(i).getBitrate() ==  bitrateRanges.get(j).getBitrate())
               return  true;

         }
      }

      return  hasDuplicate;
   }

   /**
    * Merges neighbouring ranges with equal bitrate into one range whose duration is the sum, with
    * start and end set to -1. Passes repeat until no bitrate appears twice or a pass merges
    * nothing. For example, 500/2, 500/3, 500/4 becomes 500/5, 500/4 and then 500/9.
    */
   public List<BitrateRange> mergeBitrateRanges(List<BitrateRange> bitrateRangeList){
      List<BitrateRange> mergedBitrateList = new ArrayList<>();
      boolean duplicateDetected = true;
      LoggerManager.getInstance().printMetricsDebugLogs("merging watching ranges...");
      List<BitrateRange> currentBitrateRanges = bitrateRangeList;

      while (duplicateDetected){

         // The same output list is reused for each pass, so it is emptied first.
         mergedBitrateList.removeAll(mergedBitrateList);

         for (int i = 0; i < currentBitrateRanges.size(); i++){
            BitrateRange currentBitrateRange = currentBitrateRanges.get(i);

            // The last item has no neighbour to merge with and ends the pass.
            if (i == currentBitrateRanges.size() -1) {
               mergedBitrateList.add(currentBitrateRange);
               break;
            }

            if (currentBitrateRange.getBitrate() == currentBitrateRanges.get(i +1).getBitrate()){
               BitrateRange mergeRange = new BitrateRange(-1, -1, currentBitrateRange.getBitrate(), currentBitrateRange.getDuration() + currentBitrateRanges.get(i +1).getDuration());
               mergedBitrateList.add(mergeRange);
               // Skips the partner that was just absorbed, so a pass merges disjoint pairs only.
               i += 1;
            }else {
               mergedBitrateList.add(currentBitrateRange);
            }
         }

         boolean mergedInPass = mergedBitrateList.size() < currentBitrateRanges.size();
         // The pass result is copied so the next pass reads it while mergedBitrateList is being
         // cleared and refilled.
         currentBitrateRanges = new ArrayList<>(mergedBitrateList.size());
         for (BitrateRange range : mergedBitrateList){
            currentBitrateRanges.add(range);
         }
         duplicateDetected = mergedInPass && hasDuplicateBitrateRange(mergedBitrateList);
      }

      return mergedBitrateList;
   }

   /**
    * <p>Sort the watching ranges and merge overlapping neighbours: two intersecting ranges become their union,
    * and a range enclosed by its neighbour is replaced by the enclosing one. A range that does not overlap
    * the next one is added as is.</p>
    * <br><b>Example : </b></br>
    * - Rule1 : merge ranges with intersection [1,6] and [3,11] -> [1,11] <br/>
    * - Rule2 : keep the enclosing range, i.e [1,20] and [5,10] -> [1,20]  <br/>
    *
    * @param mWatchingRanges the ranges to merge, sorted and modified in place
    * @return a list of merged watching ranges
    */
   public List<WatchingRange> mergeWatchingRanges(List<WatchingRange> mWatchingRanges) {
      List<WatchingRange> mergedWatchingRanges = new ArrayList<>();
      LoggerManager.getInstance().printMetricsDebugLogs("merging watching ranges...");
      // Sorts the caller's list in place by start, then end. The neighbour checks below rely on
      // this order.
      Collections.sort(mWatchingRanges);

      for (int i = 0; i < mWatchingRanges.size(); i++) {
         WatchingRange currentWatchingRange = mWatchingRanges.get(i);

         if (i == mWatchingRanges.size() - 1) {
            mergedWatchingRanges.add(currentWatchingRange);
            break;
         }
         WatchingRange nextWatchingRange = mWatchingRanges.get(i + 1);

         if (currentWatchingRange.getStart() < nextWatchingRange.getStart() &&
                 currentWatchingRange.getEnd() < nextWatchingRange.getEnd() &&
                 currentWatchingRange.getEnd() >= nextWatchingRange.getStart()) {

            // Overlap case: [1,6] and [3,11] become [1,11].
            WatchingRange newRange = new WatchingRange(currentWatchingRange.getStart(), nextWatchingRange.getEnd()); //1. Apply the range intersection rule
            // The merged range replaces both entries in the source list, which shrinks it by one
            // while iterating, and is compared again with the range that follows.
            mWatchingRanges.set(i + 1, newRange);
            mWatchingRanges.remove(i--);
         } else if (currentWatchingRange.getStart() < currentWatchingRange.getStart() &&
                 nextWatchingRange.getEnd() < currentWatchingRange.getEnd() &&
                 nextWatchingRange.getEnd() >= currentWatchingRange.getStart()) {

            WatchingRange newRange = new WatchingRange(nextWatchingRange.getStart(), currentWatchingRange.getEnd()); //1. Apply the range intersection rule
            mergedWatchingRanges.add(newRange);
            mWatchingRanges.set(i + 1, newRange);
            mWatchingRanges.remove(i);
         } else if (currentWatchingRange.getStart() <= nextWatchingRange.getStart() &&
                 currentWatchingRange.getEnd() >= nextWatchingRange.getEnd() &&
                 currentWatchingRange.getDuration() > nextWatchingRange.getDuration()) {

            // The enclosing range wins: [1,20] with [5,10] keeps [1,20].
            WatchingRange newRange = new WatchingRange(currentWatchingRange.getStart(), currentWatchingRange.getEnd()); //2. Keep the enclosing range
            mergedWatchingRanges.add(newRange);
            mWatchingRanges.set(i + 1, newRange);
            mWatchingRanges.remove(i);

         } else if (nextWatchingRange.getStart() <= currentWatchingRange.getStart() &&
                 nextWatchingRange.getEnd() > currentWatchingRange.getEnd() &&
                 nextWatchingRange.getDuration() > currentWatchingRange.getDuration()) {

            WatchingRange newRange = new WatchingRange(nextWatchingRange.getStart(), nextWatchingRange.getEnd()); //2. Keep the enclosing range
            mergedWatchingRanges.add(newRange);
            mWatchingRanges.set(i + 1, newRange);
            mWatchingRanges.remove(i);
         } else if (currentWatchingRange.getStart() < nextWatchingRange.getStart() &&
                 currentWatchingRange.getEnd() < nextWatchingRange.getStart()) {
            // No overlap with the next range, so the current one is kept unchanged.
            mergedWatchingRanges.add(currentWatchingRange);
         } else if (nextWatchingRange.getStart() < currentWatchingRange.getStart() &&
                 nextWatchingRange.getEnd() < currentWatchingRange.getStart()) {
            mergedWatchingRanges.add(currentWatchingRange);
         }
      }
      return mergedWatchingRanges;
   }

   /**
    * Sums the durations, truncating each to int. Overlapping ranges are counted twice unless
    * merged first.
    */
   public int computedDurationWatched(List<WatchingRange> watchingRanges){
      int value = 0;

      for (WatchingRange range : watchingRanges){
         value += (int) range.getDuration();
      }

      return  value;
   }

   /**
    *
    * Copy a given list of watching ranges to a new list
    * @param watchingRanges
    * @return a new list of watching ranges
   */
   public List<WatchingRange> copyWatchingRanges(List<WatchingRange> watchingRanges){
      // Builds new objects so that sorting or mutating the copy (as mergeWatchingRanges does)
      // leaves the source list untouched.
      List<WatchingRange> copy = new ArrayList<>();

      for (WatchingRange currRange : watchingRanges){
         WatchingRange newRange = new WatchingRange(currRange.getStart(), currRange.getEnd());
         copy.add(newRange);
      }

      return copy;
   }
}
