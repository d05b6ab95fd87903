/*
 * Rebuilds many unrelated Parcelable types from a Parcel, choosing the type by the integer kind
 * fixed at construction, so one class can serve as the CREATOR for each of them. createFromParcel
 * and newArray switch on the same kind values and must stay paired: kind 0 is DrmInitData, kind 1
 * is DrmSchemeData, and so on. Most kinds hand the parcel to the target's own Parcel constructor.
 * A few read their fields here, so their read order must match exactly what the matching
 * writeToParcel wrote.
 */
package app.drm;

import app.swipe.BooleanSavedState;
import collect.ImmutableStringList;
import event.EmbeddedEvent;
import frame.ArtworkFrame;
import frame.ChapterEntryFrame;
import frame.ChapterIndexFrame;
import frame.CustomFrame;
import frame.EncapsulatedObjectFrame;
import frame.LinkFrame;
import frame.LocationTableFrame;
import frame.NoteFrame;
import frame.OwnerDataFrame;
import frame.RawFrame;
import frame.TextValuesFrame;
import group.GroupSavedState;
import indicator.IndicatorState;
import layout.IndexSavedState;
import motion.KeyValueEntry;
import motion.MotionPhotoInfo;
import motion.SpeedSegment;
import motion.SpeedSegmentList;
import sparse.SparseStateArray;
import stream.StreamHeaderInfo;
import stream.StreamTitleInfo;
import table.ControlEntry;
import tags.CommentBlock;
import tags.PictureBlock;
import widget.IntegerSavedState;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the target type. Values 0 to 28 map to named cases, and any other value falls to the
     * default branch.
     */
    public final int kind;

    public  ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads from the parcel's current position. Decoding with the wrong kind shifts every later
     * read in the same parcel out of step.
     */
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new DrmInitData(parcel);
            case 1:
                return new DrmSchemeData(parcel);
            case 2:
                return new BooleanSavedState(parcel);
            case 3:
                // alpha, number, maxCharacterCount, maxNumber and visible get defaults here, but
                // each of them is read again further down, so the values from the parcel win.
                IndicatorState state = new IndicatorState(0);
                state.alpha = 255;
                state.number = -2;
                state.maxCharacterCount = -2;
                state.maxNumber = -2;
                state.visible = Boolean.TRUE;
                // Reads styleResId as a plain int, then seven boxed color and resource values via
                // readSerializable. Each of these comes back null if null was written.
                state.styleResId = parcel.readInt();
                state.backgroundColor = (Integer) parcel.readSerializable();
                state.textColor = (Integer) parcel.readSerializable();
                state.textAppearanceResId = (Integer) parcel.readSerializable();
                state.textAppearanceWithTextResId = (Integer) parcel.readSerializable();
                state.shapeAppearanceResId = (Integer) parcel.readSerializable();
                state.shapeAppearanceOverlayResId = (Integer) parcel.readSerializable();
                state.shapeAppearanceWithTextResId = (Integer) parcel.readSerializable();
                state.alpha = parcel.readInt();
                state.text = parcel.readString();
                state.number = parcel.readInt();
                state.maxCharacterCount = parcel.readInt();
                state.maxNumber = parcel.readInt();
                state.contentDescription = parcel.readString();
                state.contentDescriptionNumberless = parcel.readString();
                state.contentDescriptionQuantityRes = parcel.readInt();
                state.gravity = (Integer) parcel.readSerializable();
                state.horizontalOffset = (Integer) parcel.readSerializable();
                state.verticalOffset = (Integer) parcel.readSerializable();
                state.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                state.verticalOffsetWithText = (Integer) parcel.readSerializable();
                state.additionalHorizontalOffset = (Integer) parcel.readSerializable();
                state.additionalVerticalOffset = (Integer) parcel.readSerializable();
                state.largeFontVerticalOffset = (Integer) parcel.readSerializable();
                state.horizontalPadding = (Integer) parcel.readSerializable();
                state.verticalPadding = (Integer) parcel.readSerializable();
                state.visible = (Boolean) parcel.readSerializable();
                // numberLocale is read as a serialized Locale, and autoAdjustToBounds follows it
                // as the last field.
                state.numberLocale = (Locale) parcel.readSerializable();
                state.autoAdjustToBounds = (Boolean) parcel.readSerializable();
                return state;
            case 4:
                return new ParcelImpl(parcel);
            case 5:
                // The IntegerSavedState constructor consumes its own part of the parcel first.
                // value is read after it with this class loader and may be null.
                IntegerSavedState savedState = new IntegerSavedState(parcel);
                savedState.value = (Integer) parcel.readValue(IntegerSavedState.class.getClassLoader());
                return savedState;
            case 6:
                // The string is read before the int, even though ControlEntry takes the int first.
                // getClass throws NullPointerException if a null string was written.
                String text = parcel.readString();
                text.getClass();
                return new ControlEntry(parcel.readInt(), text);
            case 7:
                return new EmbeddedEvent(parcel);
            case 8:
                return new PictureBlock(parcel);
            case 9:
                return new CommentBlock(parcel);
            case 10:
                return new StreamHeaderInfo(parcel);
            case 11:
                return new StreamTitleInfo(parcel);
            case 12:
                // selectedId comes before childStates, and the nested SparseStateArray is loaded
                // with GroupSavedState's class loader.
                GroupSavedState groupState = new GroupSavedState();
                groupState.selectedId = parcel.readInt();
                groupState.childStates = (SparseStateArray) parcel.readParcelable(GroupSavedState.class.getClassLoader());
                return groupState;
            case 13:
                return new WrappedParcelable(parcel);
            case 14:
                return new ArtworkFrame(parcel);
            case 15:
                return new RawFrame(parcel);
            case 16:
                return new ChapterEntryFrame(parcel);
            case 17:
                return new ChapterIndexFrame(parcel);
            case 18:
                return new NoteFrame(parcel);
            case 19:
                return new EncapsulatedObjectFrame(parcel);
            case 20:
                return new CustomFrame(parcel);
            case 21:
                return new LocationTableFrame(parcel);
            case 22:
                return new OwnerDataFrame(parcel);
            case 23:
                // id and values must be non-null, or getClass throws NullPointerException.
                // description may be null. The string array is copied into an ImmutableStringList.
                String id = parcel.readString();
                id.getClass();
                String description = parcel.readString();
                String[] values = parcel.createStringArray();
                values.getClass();
                return new TextValuesFrame(id, description, ImmutableStringList.copyOf(values));
            case 24:
                return new LinkFrame(parcel);
            case 25:
                // The IndexSavedState constructor reads its own part first, and index is read here
                // after it.
                IndexSavedState indexState = new IndexSavedState(parcel);
                indexState.index = parcel.readInt();
                return indexState;
            case 26:
                return new KeyValueEntry(parcel);
            case 27:
                return new MotionPhotoInfo(parcel);
            case 28:
                // readList appends the parcel's entries to the new list, loading them with
                // SpeedSegment's class loader.
                ArrayList segments = new ArrayList();
                parcel.readList(segments, SpeedSegment.class.getClassLoader());
                return new SpeedSegmentList(segments);
            default:
                // Every kind not matched above, negative values included, builds a SpeedSegment
                // from two longs followed by one int, in that order.
                return new SpeedSegment(parcel.readLong(), parcel.readLong(), parcel.readInt());
        }
    }

    /**
     * Allocates a typed array of length i for the same kind. Its cases must match
     * createFromParcel, so that typed-array reads get the right element type.
     */
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new DrmInitData[i];
            case 1:
                return new DrmSchemeData[i];
            case 2:
                return new BooleanSavedState[i];
            case 3:
                return new IndicatorState[i];
            case 4:
                return new ParcelImpl[i];
            case 5:
                return new IntegerSavedState[i];
            case 6:
                return new ControlEntry[i];
            case 7:
                return new EmbeddedEvent[i];
            case 8:
                return new PictureBlock[i];
            case 9:
                return new CommentBlock[i];
            case 10:
                return new StreamHeaderInfo[i];
            case 11:
                return new StreamTitleInfo[i];
            case 12:
                return new GroupSavedState[i];
            case 13:
                return new WrappedParcelable[i];
            case 14:
                return new ArtworkFrame[i];
            case 15:
                return new RawFrame[i];
            case 16:
                return new ChapterEntryFrame[i];
            case 17:
                return new ChapterIndexFrame[i];
            case 18:
                return new NoteFrame[i];
            case 19:
                return new EncapsulatedObjectFrame[i];
            case 20:
                return new CustomFrame[i];
            case 21:
                return new LocationTableFrame[i];
            case 22:
                return new OwnerDataFrame[i];
            case 23:
                return new TextValuesFrame[i];
            case 24:
                return new LinkFrame[i];
            case 25:
                return new IndexSavedState[i];
            case 26:
                return new KeyValueEntry[i];
            case 27:
                return new MotionPhotoInfo[i];
            case 28:
                return new SpeedSegmentList[i];
            default:
                return new SpeedSegment[i];
        }
    }
}
