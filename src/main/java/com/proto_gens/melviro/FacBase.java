/*
 * Holds one Falcon frame as seven fields and moves it to and from protobuf wire bytes by hand with
 * CodedInputStream and CodedOutputStream. Frames come into being only through parseFrom, which
 * reads incoming bytes, or through the Builder, which copies its staged values into a fresh frame
 * on build. toByteArray writes only non-default fields, and parseFrom leaves absent fields at
 * their defaults, so a frame written and read back has the same values. String fields are never
 * null: parsing yields strings, and the builder turns null into the empty string.
 */
package com.proto_gens.melviro;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The frame that the app and its Flutter pages exchange on the Falcon channels, in the protobuf
 * wire format: 1 id, 2 bizType, 3 name (the action), 4 type, 5 message (JSON arguments or result),
 * 6 hitTimestamp, 7 actionResult. Unknown fields are skipped.
 */
public final class FacBase {
    private FacBase() {
    }

    public static final class FACBase {
        private String id = "";
        private String bizType = "";
        private String name = "";
        private int type;
        private String message = "";
        private long hitTimestamp;
        private int actionResult;

        /**
         * Private so every instance comes from parseFrom or a Builder; fields start at the
         * protobuf defaults of empty string and zero.
         */
        private FACBase() {
        }

        public String getId() {
            return id;
        }

        public String getBizType() {
            return bizType;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public long getHitTimestamp() {
            return hitTimestamp;
        }

        public int getActionResult() {
            return actionResult;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static FACBase parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            FACBase frame = new FACBase();
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            try {
                // readTag returns 0 at the end of the input, which ends the loop. The field number
                // is the tag shifted right by three, dropping the wire type: bytes 0A 02 61 62
                // give tag 10, field 1, so id becomes "ab". A later occurrence of the same field
                // overwrites the earlier one.
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: frame.id = in.readString(); break;
                        case 2: frame.bizType = in.readString(); break;
                        case 3: frame.name = in.readString(); break;
                        case 4: frame.type = in.readInt32(); break;
                        case 5: frame.message = in.readString(); break;
                        case 6: frame.hitTimestamp = in.readInt64(); break;
                        case 7: frame.actionResult = in.readInt32(); break;
                        // Any other field number is skipped according to its wire type, so frames
                        // carrying extra fields still parse.
                        default: in.skipField(tag); break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Other read errors are wrapped so callers catch a single exception type.
                throw new InvalidProtocolBufferException(e);
            }
            return frame;
        }

        /** Fields at their default value are left out, as protobuf does. */
        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                if (!id.isEmpty()) out.writeString(1, id);
                if (!bizType.isEmpty()) out.writeString(2, bizType);
                if (!name.isEmpty()) out.writeString(3, name);
                if (type != 0) out.writeInt32(4, type);
                if (!message.isEmpty()) out.writeString(5, message);
                if (hitTimestamp != 0) out.writeInt64(6, hitTimestamp);
                if (actionResult != 0) out.writeInt32(7, actionResult);
                // CodedOutputStream buffers its writes; without this flush the returned array
                // could miss trailing bytes.
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static final class Builder {
            private final FACBase frame = new FACBase();

            private Builder() {
            }

            public Builder setId(String id) {
                // Null becomes the empty string, so the isEmpty checks in toByteArray never meet
                // null.
                frame.id = id == null ? "" : id;
                return this;
            }

            public Builder setName(String name) {
                frame.name = name == null ? "" : name;
                return this;
            }

            public Builder setType(int type) {
                frame.type = type;
                return this;
            }

            public Builder setMessage(String message) {
                frame.message = message == null ? "" : message;
                return this;
            }

            public Builder setHitTimestamp(long hitTimestamp) {
                frame.hitTimestamp = hitTimestamp;
                return this;
            }

            public Builder setActionResult(int actionResult) {
                frame.actionResult = actionResult;
                return this;
            }

            public FACBase build() {
                // Copies into a new frame, so the same builder can keep being changed and built
                // again without altering frames already returned.
                FACBase built = new FACBase();
                built.id = frame.id;
                built.bizType = frame.bizType;
                built.name = frame.name;
                built.type = frame.type;
                built.message = frame.message;
                built.hitTimestamp = frame.hitTimestamp;
                built.actionResult = frame.actionResult;
                return built;
            }
        }
    }
}
