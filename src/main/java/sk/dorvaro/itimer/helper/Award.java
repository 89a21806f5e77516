/*
 * Holds an earned award as training id, date and kind. lookupAwardIndex picks a threshold table
 * and an id table by category and returns the id for the highest threshold reached. drawableResId
 * turns that index into an icon. toString and parse round-trip one text line per award;
 * countImported feeds these lines to DB.saveAward, and parseLines collects them into a list.
 */
package sk.dorvaro.itimer.helper;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.itimer.database.DB;
import sk.dorvaro.itimer.objects.Training;

public class Award {
  /**
   * Values must stay ascending, because lookupAwardIndex stops at the first threshold not reached.
   */
  private static final int[] timeThresholds = { 15 * 60, 60 * 60, 120 * 60, 180 * 60, 360 * 60,
      720 * 60, 1440 * 60, 2880 * 60, 4320 * 60, 5760 * 60};
  private static final int[] countThresholds = { 1, 10, 20, 50, 75, 100, 150, 200, 250, 300};
  /**
   * The four id tables cover indexes 0 to 39, ten per category, matching the forty entries of
   * drawableIds.
   */
  private static final int[] timeLevel0Ids = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
  private static final int[] timeLevel1Ids = { 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
  private static final int[] timeLevel2Ids = { 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };
  private static final int[] countLevelIds = { 30, 31, 32, 33, 34, 35, 36, 37, 38, 39 };
  // drawable resource per award index
  private static final int[] drawableIds = { 2130837668, 2130837669, 2130837670, 2130837671,
      2130837672, 2130837673, 2130837674, 2130837675, 2130837676, 2130837677, 2130837682,
      2130837683, 2130837684, 2130837685, 2130837686, 2130837687, 2130837688, 2130837689,
      2130837690, 2130837691, 2130837636, 2130837637, 2130837638, 2130837639, 2130837640,
      2130837641, 2130837642, 2130837643, 2130837644, 2130837645, 2130837646, 2130837647,
      2130837648, 2130837649, 2130837650, 2130837651, 2130837652, 2130837653, 2130837654,
      2130837655};
  public long trainingId;
  public long dateMillis;

  /**
   * Award index as returned by lookupAwardIndex; AwardsAdapter also uses it to pick the name
   * string and the drawable.
   */
  public int kind;

  public Award(long trId, long trainingDate, int awardKind) {
    trainingId = trId;
    dateMillis = trainingDate;
    kind = awardKind;
  }

  public static int lookupAwardIndex(int ticks, int kind) {
    // These empty defaults make an unknown category skip the loop and return -1.
    int[] thresholds = new int[] {};
    int[] ids = new int[] {};
    switch (kind) {
      case 1:
        thresholds = timeThresholds;
        ids = timeLevel0Ids;
        break;
      case 2:
        thresholds = timeThresholds;
        ids = timeLevel1Ids;
        break;
      case 3:
        thresholds = timeThresholds;
        ids = timeLevel2Ids;
        break;
      case 0:
        thresholds = countThresholds;
        ids = countLevelIds;
        break;
    }
    int currentIndex = -1;
    int index = 0;
    // Example: category 0 with ticks 25 passes 1, 10 and 20, then stops at 50 with index 2, and so
    // returns countLevelIds[2], which is 32.
    for (int threshold : thresholds) {
      if (ticks >= threshold) {
        currentIndex = index;
      } else {
        break;
      }
      index++;
    }
    // Ticks below the first threshold leave -1, which is returned as is.
    return currentIndex != -1 ? ids[currentIndex] : -1;
  }

  public static int drawableResId(int index) {
    // Only the upper bound is checked. A negative index, such as -1 from lookupAwardIndex, throws
    // ArrayIndexOutOfBoundsException.
    return (index >= drawableIds.length) ? -1 : drawableIds[index];
  }

  @Override
  public String toString() {
    return trainingId + "\u02da" + dateMillis + "\u02da" + kind;
  }

  public static Award parse(String line) {
    Award r = null;
    String[] parts = line.split("\u02da");

    // Fewer than three parts, or a non-numeric field, throws inside the try, so the method returns
    // null instead of failing.
    try {
      r = new Award(Long.parseLong(parts[0]), Long.parseLong(parts[1]), Integer.parseInt(parts[2]));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return r;
  }

  /**
   * Counts lines for which DB.saveAward returns 1; any exception discards the count and returns -1.
   */
  public static int countImported(Context context, String filename) {
    int i = 0;
    try {
      BufferedReader br = new BufferedReader(new FileReader(filename));
      String line;

      while ((line = br.readLine()) != null) {
        if (DB.saveAward(context, Award.parse(line)) == 1) {
          i++;
        }
      }
      br.close();
      return i;
    } catch (Exception e) {
      Log.e(Training.class.getSimpleName(), "Error during import", e);
      return -1;
    }
  }

  /**
   * A line that fails to parse adds null, which keeps one entry per line. A null lines argument
   * makes StringReader throw, so the method returns null.
   */
  public static List parseLines(Context context, String lines) {
    try {
      ArrayList awards = new ArrayList();
      BufferedReader br = new BufferedReader(new StringReader(lines));
      String line;
      while ((line = br.readLine()) != null) {
        awards.add(Award.parse(line));
      }
      return awards;
    } catch (Exception e) {
      Log.e(Training.class.getSimpleName(), "Error during import", e);
      return null;
    }
  }
}
