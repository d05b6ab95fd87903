package web.compat;

import java.util.Objects;

/**
 * Data passed to a web message listener. It holds either a String or an ArrayBuffer.
 */
public final class MessagePayload {

    public final String string;
    // 0 for String data, 1 for ArrayBuffer data.
    public final int type;

    /**
     * Creates message data in a String compatible format.
     *
     * @param data The string to be contained in the MessagePayload.
     */
    public MessagePayload(String data) {
        this.string = data;
        this.type = 0;
    }

    /**
     * Creates message data of the ArrayBuffer type. The bytes themselves are not kept.
     *
     * @param data The byte array the message is made from.
     * @throws NullPointerException Thrown if null is passed for data.
     */
    public MessagePayload(byte[] data) {
        // Null is rejected even though the bytes are not stored, so a byte[] payload is never
        // built from null.
        Objects.requireNonNull(data);
        this.string = null;
        this.type = 1;
    }

    /**
     * Gets the data associated with the MessagePayload if it is represented as a String. Otherwise it will throw an
     * exception.
     *
     * @return A string contained in the MessagePayload.
     * @throws IllegalStateException Thrown if this is not a String type message.
     */
    public final String getAsString() {
        // The check is on type, not on string, so a String payload built from null returns null
        // here.
        if (type != 0) {
            throw new IllegalStateException(
                    "Wrong data accessor type detected. "
                            + validatorString(0)
                            + " expected, but got "
                            + validatorString(type));
        }
        return string;
    }

    /**
     * Turns a type code into the name used in the exception text; codes other than 0 and 1 give
     * "Unknown".
     */
    private String validatorString(int type) {
        String typeString = "";
        switch (type) {
            case 0:
                typeString = "String";
                break;
            case 1:
                typeString = "ArrayBuffer";
                break;
            default:
                typeString = "Unknown";
                break;
        }
        return typeString;
    }
}
