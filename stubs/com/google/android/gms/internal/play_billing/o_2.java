// Stand-in for Play Billing's shaded protobuf writer: the encoded size of a field tag.
package com.google.android.gms.internal.play_billing;

import com.google.protobuf.CodedOutputStream;

public final class o_2 {
    public static int w(int field) {
        return CodedOutputStream.computeTagSize(field);
    }
}
