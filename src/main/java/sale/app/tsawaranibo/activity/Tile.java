package sale.app.tsawaranibo.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One board tile: number is its home index and color its fill when no photo is drawn.
 */
public class Tile implements Parcelable, Serializable {

	public static final Parcelable.Creator CREATOR = new TileCreator();

	int number;
	int color;

	public Tile(int number, int color) {
		this.number = number;
		this.color = color;
	}

	public Tile(Parcel parcel) {
		number = parcel.readInt();
		color = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(number);
		parcel.writeInt(color);
	}
}
