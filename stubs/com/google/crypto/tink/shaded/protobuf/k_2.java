// Stand-in for Tink's shaded protobuf writer: the encoded size of a field tag.
package com.google.crypto.tink.shaded.protobuf;

import com.google.protobuf.CodedOutputStream;

public final class k_2 {
    public static int E(int field) {
        return CodedOutputStream.computeTagSize(field);
    }
}
