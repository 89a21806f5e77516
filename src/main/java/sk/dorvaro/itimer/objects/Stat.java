package sk.dorvaro.itimer.objects;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.itimer.database.DB;

public class Stat {
	public long date;
	public long duration;
	public int sessions;
	public int totalSets;
	public int totalRepeats;

	public Stat(long date, long duration, int sessions, int sets, int repeats) {
		super();
		this.date = date;
		this.duration = duration;
		this.sessions = sessions;
		this.totalSets = sets;
		this.totalRepeats = repeats;
	}

	@Override
	public String toString() {
		// The field order here must match the indexes read in parse: date, duration, sessions,
		// totalSets, totalRepeats.
		return "" + date + "\u02da" 
				+ duration + "\u02da" 
				+ sessions + "\u02da" 
				+ totalSets + "\u02da" 
				+ totalRepeats;
	}

	public static Stat parse(String data) {
		Stat stat = null;
		String[] parts = data.split("\u02da");
		try {
			stat = new Stat(Long.parseLong(parts[0]), Long.parseLong(parts[1]), 
						Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
		} catch (Exception e) {
			e.printStackTrace();
			stat = null;
		}
		return stat;
	}

	/**
	 * Counts only lines where DB.saveStat returns 1. A null from parse is still passed on to the
	 * insert. Any exception returns -1, and rows inserted before it remain.
	 */
	public static int importFile(Context ctx, String infile) {
		int imported = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(infile));
			while (true) {
				String line = reader.readLine();
				if (line == null) break;
				Stat stat = Stat.parse(line);
				if (DB.saveStat(ctx, stat) == 1) {
						imported++;
				}
			}
			reader.close();
			return imported;
		} catch (Exception e) {
			Log.e(Training.class.getSimpleName(), "Error during import", e);
		}
		return -1;
	}


	/**
	 * Unlike Training.parseAll, this keeps a line that fails to parse as a null entry. The list
	 * therefore has one entry per line, and callers must handle nulls.
	 */
	public static List parseAll(Context ctx, String importedData) {
		try {
			ArrayList arrList = new ArrayList();
			BufferedReader reader = new BufferedReader(new StringReader(importedData));
			while (true) {
				String line = reader.readLine();
				if (line == null) break;
				arrList.add(Stat.parse(line));
			}
			// Returns null instead of a list only if reading throws.
			return arrList;
		} catch (Exception e) {
			Log.e(Training.class.getSimpleName(), "Error during import", e);
		}
		return null;
	}

}
