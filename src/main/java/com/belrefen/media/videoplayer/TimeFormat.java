/*
 * Helpers that parse an integer with a -1 fallback and format milliseconds as a clock string.
 */
package com.belrefen.media.videoplayer;

public class TimeFormat {
   /**
    * Returns -1 for unparseable input, null included, so callers cannot tell it apart from a real
    * -1.
    */
   public static int parseIntOrDefault(String text) {
      int result = -1;

      int parsed;
      try {
         parsed = Integer.parseInt(text);
      } catch (NumberFormatException e) {
         return result;
      }

      result = parsed;
      return result;
   }

   /**
    * 3725000 ms gives 3725 s, split into 1 h, 2 min and 5 s, giving "01:02:05"; leftover
    * milliseconds are dropped, and hours of 100 or more print in full.
    */
   public static String formatTime(int millis) {
      String result = "";
      int totalSeconds = millis / 1000;
      int hours = totalSeconds / 3600;
      int minutes = (totalSeconds - hours * 3600) / 60;
      int seconds = totalSeconds - hours * 3600 - minutes * 60;
      if(hours < 10) {
         result = result + "0" + hours + ":";
      } else {
         result = new StringBuilder(String.valueOf(result)).append(hours).append(":").toString();
      }

      if(minutes < 10) {
         result = result + "0" + minutes + ":";
      } else {
         result = new StringBuilder(String.valueOf(result)).append(minutes).append(":").toString();
      }

      if(seconds < 10) {
         result = result + "0" + seconds;
      } else {
         result = new StringBuilder(String.valueOf(result)).append(seconds).toString();
      }

      return result;
   }
}
