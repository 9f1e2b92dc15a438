/*
 * Chapter kinds of a playing media item, each paired with a readable label that getType returns,
 * such as "Title Credits" for PLAYING_CHAPTER_TITLE_CREDITS.
 */
package com.zenbezo.cellcomtvsdk.kaltura.enums;

public enum KMediaChapterType {
  PLAYING_CHAPTER_RECAP("Recap"),
  PLAYING_CHAPTER_PROLOGUE("Prologue"),
  PLAYING_CHAPTER_TITLE_CREDITS("Title Credits"),
  PLAYING_CHAPTER_END_CREDITS("End Credits"),
  PLAYING_CHAPTER_PAST_PROGRAM_END("Past program end"),
  PLAYING_MAIN_FEATURE("Main feature"),
  PLAYING_NONE("None");

  private String type;

  KMediaChapterType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }
}
