// Stand-in for an obfuscated coroutines helper: the state one flow collection carries.
package s3;

public final class m_2 {
    public Object a;
}
