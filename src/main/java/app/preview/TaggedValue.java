/*
 * Pairs an arbitrary value with an int tag in a serializable holder whose fields are final.
 */
package app.preview;

import java.io.Serializable;

public final class TaggedValue implements Serializable {
    public final int type;
    public final Object value;

    public TaggedValue(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    private void clear() {
    }
}
