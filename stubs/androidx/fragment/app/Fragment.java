// Stand-in for androidx.fragment's Fragment (served only as an AAR needing generated R classes).
package androidx.fragment.app;

public class Fragment {
}
