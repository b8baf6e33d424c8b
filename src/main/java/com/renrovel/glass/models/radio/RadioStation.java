/*
 * Wraps one radio station's JSON object; the getters read fields from it and fall back to null for
 * the country, an empty string for other text, 0 for the id and empty text for the genres,
 * printing the stack trace when a key is missing or has the wrong type. Stations are built from a
 * JSONObject, a JSON string, a parcel or an HWRadioStation, and only the last keeps the source
 * station. The public favorite flag is read from is_favorite when the object is constructed and
 * written back into the JSON by toString.
 */
package com.renrovel.glass.models.radio;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrovel.HWSDK.HWRadioStation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioStation implements Parcelable {
	// properties: { id, country: {title}, genres: [{title}, ...], title, image_uri, radioURL, is_favorite }
	public boolean favorite = false;
	/**
	 * This object is shared and mutable: toString writes is_favorite into it.
	 */
	private JSONObject properties;
	// The radio presenter's station this one was made from, handed back to the presenter.
	private HWRadioStation station;

	public RadioStation(JSONObject properties) {
		this.properties = properties;
		try {
			// A missing is_favorite key leaves favorite false.
			if (this.properties.has("is_favorite")) {
				favorite = this.properties.getBoolean("is_favorite");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static RadioStation fromJson(String json) {
		// Stays null when the string is not valid JSON, so callers must check the result.
		RadioStation result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = new RadioStation(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds the station JSON from a station of the SDK's radio presenter.
	 */
	public static RadioStation from(HWRadioStation station) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", station.getStationId());
			json.put("title", station.getName());
			json.put("country", new JSONObject().put("title", station.getCountry()));
			JSONArray genres = new JSONArray();
			// A null genre string gives an empty genres array; a string such as "Rock, Pop,,"
			// becomes the titles Rock and Pop, with blank pieces dropped.
			if (station.getGenres() != null) {
				for (String genre : station.getGenres().split(",")) {
					if (!genre.trim().isEmpty()) {
						genres.put(new JSONObject().put("title", genre.trim()));
					}
				}
			}
			json.put("genres", genres);
			json.put("radioURL", station.getUrl());
			json.put("is_favorite", station.isFavorite());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put throws partway through, the station is still returned with whatever keys were
		// added before the failure.
		RadioStation result = new RadioStation(json);
		result.station = station;
		return result;
	}

	/**
	 * A station that did not come from the presenter (one read back from a parcel) is rebuilt
	 * from its JSON.
	 */
	public HWRadioStation getStation() {
		return station != null ? station : HWRadioStation.fromJSONString(toString());
	}

	public String getCountry() {
		String result = null;
		if (properties != null) {
			try {
				result = properties.getJSONObject("country").getString("title");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getGenres() {
		StringBuilder result = new StringBuilder();
		if (properties != null) {
			try {
				JSONArray genres = properties.getJSONArray("genres");
				for (int i = 0; i < genres.length(); i++) {
					result.append(genres.getJSONObject(i).getString("title"));

					// The separator goes only between titles, so ["Rock","Pop"] reads "Rock, Pop".
					if (i < genres.length() - 1) {
						result.append(", ");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result.toString();
	}

	public int getId() {
		// Returns 0 when the id is missing or is not an integer.
		int id = 0;
		if (properties != null) {
			try {
				id = properties.getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return id;
	}

	public String getImageUri() {
		String result = "";
		if (properties != null) {
			try {
				result = properties.getString("image_uri");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getTitle() {
		String result = "";
		if (properties != null) {
			try {
				result = properties.getString("title");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public String getRadioUrl() {
		String result = "";
		if (properties != null) {
			try {
				result = properties.getString("radioURL");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public String toString() {
		String result = null;
		try {
			// Copies the current favorite flag into the JSON first, so changes to the public field
			// appear in the output and in the stored object.
			properties.put("is_favorite", favorite);
			result = properties.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public RadioStation(Parcel in) {
		// Reads in the same order writeToParcel writes: the favorite byte first, then the JSON
		// string.
		favorite = in.readByte() != 0;
		String jsonString = in.readString();
		try {
			properties = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static final Creator<RadioStation> CREATOR = new Creator<RadioStation>() {
		@Override
		public RadioStation createFromParcel(Parcel in) {
			return new RadioStation(in);
		}

		@Override
		public RadioStation[] newArray(int size) {
			return new RadioStation[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (favorite ? 1 : 0));
		// This writes the raw properties rather than toString(), so is_favorite inside the JSON
		// may lag behind; the favorite byte written above is what a read-back uses.
		dest.writeString(properties.toString());
	}
}
