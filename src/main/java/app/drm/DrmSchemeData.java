/*
 * Describes one DRM scheme entry: a scheme UUID, an optional license URL, a required MIME type and
 * optional payload bytes. It round-trips through a Parcel via ParcelCreator kind 1. equals and
 * hashCode cover all four fields, and the hash is cached lazily in hashCache.
 */
package app.drm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

import text.TextUtils2;
import util.PlatformUtil;

public final class DrmSchemeData implements Parcelable {
    public static final Parcelable.Creator<DrmSchemeData> CREATOR = new ParcelCreator(1);
    public final byte[] data;
    public int hashCache;
    public final String licenseUrl;
    public final String mimeType;
    public final UUID uuid;

    public DrmSchemeData(UUID uuid, String licenseUrl, String mimeType, byte[] data) {
        // getClass acts as a null check: a null uuid throws NullPointerException here, and so does
        // a null mimeType below. licenseUrl and data may be null.
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUrl = licenseUrl;
        mimeType.getClass();
        this.mimeType = mimeType;
        this.data = data;
    }

    public DrmSchemeData(Parcel parcel) {
        // Rebuilds the UUID from its most significant bits and then its least significant bits,
        // the same order in which writeToParcel writes them.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.licenseUrl = parcel.readString();
        String readString = parcel.readString();
        int i = PlatformUtil.SDK_INT;
        this.mimeType = readString;
        this.data = parcel.createByteArray();
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        // instanceof rejects null and other types before the identity check.
        if (!(obj instanceof DrmSchemeData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmSchemeData other = (DrmSchemeData) obj;
        return PlatformUtil.areEqual(this.licenseUrl, other.licenseUrl) && PlatformUtil.areEqual(this.mimeType, other.mimeType) && PlatformUtil.areEqual(this.uuid, other.uuid) && Arrays.equals(this.data, other.data);
    }

    public final int hashCode() {
        // A value of 0 marks the cache as empty, so a computed hash of exactly 0 is recomputed on
        // each call.
        if (this.hashCache == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String url = this.licenseUrl;
            this.hashCache = Arrays.hashCode(this.data) + TextUtils2.combineHash((hashCode + (url == null ? 0 : url.hashCode())) * 31, 31, this.mimeType);
        }
        return this.hashCache;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.licenseUrl);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }
}
