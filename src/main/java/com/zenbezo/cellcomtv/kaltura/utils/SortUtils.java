/*
 * Orders a map of season entries by season number, ascending when order is true and descending
 * otherwise. It returns a new LinkedHashMap whose iteration follows that order.
 */
package com.zenbezo.cellcomtv.kaltura.utils;

import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaSeasonAssetWithEpisodesAssets;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SortUtils {

    public static Map<String, KalturaSeasonAssetWithEpisodesAssets> sortSeasonsMapByValue(Map<String, KalturaSeasonAssetWithEpisodesAssets> map, final boolean order) {
        // The input map itself is not reordered; its entries are copied into a list for sorting.
        // Every entry's getSeason() and season number must be non-null. Collections.sort is
        // stable, so equal season numbers keep their input iteration order.
        List<Map.Entry<String, KalturaSeasonAssetWithEpisodesAssets>> list = new LinkedList<>(map.entrySet());

        // Defined Custom Comparator here
        Collections.sort(list, new Comparator<Map.Entry<String, KalturaSeasonAssetWithEpisodesAssets>>() {
            public int compare(Map.Entry<String, KalturaSeasonAssetWithEpisodesAssets> o1,
                               Map.Entry<String, KalturaSeasonAssetWithEpisodesAssets> o2) {
                if (order) {
                    return o1.getValue().getSeason().getSeasonNumber().compareTo(o2.getValue().getSeason().getSeasonNumber());
                } else {
                    return o2.getValue().getSeason().getSeasonNumber().compareTo(o1.getValue().getSeason().getSeasonNumber());

                }
            }
        });

        // Copy the sorted list into a map,
        // using LinkedHashMap to preserve the insertion order
        Map<String, KalturaSeasonAssetWithEpisodesAssets> sortedHashMap = new LinkedHashMap<>();
        // Keys come from a single source map and are therefore distinct, so each put adds a new
        // entry in sorted position.
        for (Map.Entry<String, KalturaSeasonAssetWithEpisodesAssets> item : list) {
            sortedHashMap.put(item.getKey(), item.getValue());
        }
        return sortedHashMap;
    }
}
