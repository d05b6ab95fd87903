/*
 * Holds the DRM scheme entries for one piece of media plus an optional scheme type, and
 * round-trips through an Android Parcel. The array-based constructors sort the entries with this
 * object's own compare before storing them. Because of that, equals and hashCode, which compare
 * the arrays element by element, always see a fixed order. The Parcel constructor keeps the order
 * in which writeToParcel wrote the already sorted array.
 */
package app.drm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

import media.MediaConstants;
import util.PlatformUtil;

public final class DrmInitData implements Comparator, Parcelable {
    /**
     * Kind 0 makes the shared ParcelCreator call the Parcel constructor below.
     */
    public static final Parcelable.Creator<DrmInitData> CREATOR = new ParcelCreator(0);
    /**
     * Filled lazily by hashCode. A value of 0 means not yet computed, so an object whose real hash
     * is 0 recomputes it on every call.
     */
    public int hashCache;
    public final DrmSchemeData[] schemaDatas;
    public final int schemaDataCount;
    public final String schemaType;

    public DrmInitData(String schemaType, ArrayList schemeDatas) {
        this(schemaType, false, (DrmSchemeData[]) schemeDatas.toArray(new DrmSchemeData[0]));
    }

    public DrmInitData(DrmSchemeData... schemeDatas) {
        this(null, true, schemeDatas);
    }

    /**
     * With copy false, the given array itself is sorted and stored, so the caller hands over
     * ownership of it. With copy true, a clone is sorted instead.
     */
    public DrmInitData(String schemaType, boolean copy, DrmSchemeData... schemeDatas) {
        this.schemaType = schemaType;
        DrmSchemeData[] datas = copy ? (DrmSchemeData[]) schemeDatas.clone() : schemeDatas;
        this.schemaDatas = datas;
        this.schemaDataCount = datas.length;
        Arrays.sort(datas, this);
    }

    public DrmInitData(Parcel parcel) {
        this.schemaType = parcel.readString();
        DrmSchemeData[] datas = parcel.createTypedArray(DrmSchemeData.CREATOR);
        int i = PlatformUtil.SDK_INT;
        this.schemaDatas = datas;
        this.schemaDataCount = datas.length;
    }

    public final DrmInitData withSchemaType(String schemaType) {
        // Returns this when the type already matches. Otherwise the new instance shares the same
        // sorted array without copying it.
        return PlatformUtil.areEqual(this.schemaType, schemaType) ? this : new DrmInitData(schemaType, false, this.schemaDatas);
    }

    public final int compare(Object obj, Object obj2) {
        DrmSchemeData first = (DrmSchemeData) obj;
        DrmSchemeData second = (DrmSchemeData) obj2;
        UUID uuid = MediaConstants.COMMON_UUID;
        // If first has the common UUID, the result is 0 against another common entry and 1 against
        // anything else. In every other case, UUID compareTo decides.
        return uuid.equals(first.uuid) ? uuid.equals(second.uuid) ? 0 : 1 : first.uuid.compareTo(second.uuid);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DrmInitData.class != obj.getClass()) {
            return false;
        }
        DrmInitData other = (DrmInitData) obj;
        return PlatformUtil.areEqual(this.schemaType, other.schemaType) && Arrays.equals(this.schemaDatas, other.schemaDatas);
    }

    public final int hashCode() {
        if (this.hashCache == 0) {
            String type = this.schemaType;
            this.hashCache = (type == null ? 0 : type.hashCode()) * 31;
            this.hashCache = Arrays.hashCode(this.schemaDatas) + this.hashCache;
        }
        return this.hashCache;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.schemaType);
        parcel.writeTypedArray(this.schemaDatas, 0);
    }
}
