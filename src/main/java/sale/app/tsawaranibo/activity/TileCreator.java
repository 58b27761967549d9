/*
 * Parcelable creator for Tile: unparcelling goes through the Tile(Parcel) constructor, and array
 * requests return a Tile array of the given size with every slot null.
 */
package sale.app.tsawaranibo.activity;

import android.os.Parcel;

final class TileCreator implements android.os.Parcelable.Creator {

    TileCreator() {
    }

    public Tile createTile(Parcel parcel) {
        return new Tile(parcel);
    }

    public Tile[] newTileArray(int i) {
        return new Tile[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTile(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTileArray(i);
    }
}
