// Stand-in for a Play Billing internal type that SdkUtils.failCast takes.
package com.google.android.gms.internal.play_billing;

public class i_2 {
}
