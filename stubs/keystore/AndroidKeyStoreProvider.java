// Stand-in for the device's AndroidKeyStore JCA providers, missing under Robolectric: keys kept in memory; a test installs them as the device would.
package keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class AndroidKeyStoreProvider extends Provider {
    /** The device's key pairs, by alias. */
    public static final Map<String, KeyPair> KEYS = new HashMap<>();

    public static void install() {
        Security.addProvider(new AndroidKeyStoreProvider("AndroidKeyStore"));
        Security.addProvider(new AndroidKeyStoreProvider("AndroidKeyStoreBCWorkaround"));
    }

    private AndroidKeyStoreProvider(String name) {
        super(name, "1.0", "Android keystore stand-in");
        if (name.equals("AndroidKeyStore")) {
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null));
            putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null));
        } else {
            // The keystore's RSA keys are plain RSA keys here, so the platform's RSA cipher does the work.
            putService(new Service(this, "Cipher", "RSA/ECB/PKCS1Padding", "", null, null) {
                @Override
                public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
                    return Security.getProvider("SunJCE").getService("Cipher", "RSA").newInstance(parameter);
                }
            });
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        /**
         * Only the spec's alias and key size are used; Android's keystore also enforces the spec's
         * purposes and paddings, which this stub ignores.
         */
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                rsa.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = rsa.generateKeyPair();
                synchronized (KEYS) {
                    KEYS.put(spec.getKeystoreAlias(), pair);
                }
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            synchronized (KEYS) {
                KeyPair pair = KEYS.get(alias);
                return pair == null ? null : pair.getPrivate();
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (KEYS) {
                return KEYS.containsKey(alias);
            }
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        /**
         * Null here and from engineGetCertificate, unlike Android, whose keystore returns the
         * generated pair's self-signed certificate holding its public key.
         */
        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        /**
         * Null here; Android's keystore gives the entry's creation date.
         */
        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Importing a key is refused here, while Android's keystore accepts a key entry with its
         * protection parameters.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (KEYS) {
                KEYS.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (KEYS) {
                return Collections.enumeration(new HashMap<>(KEYS).keySet());
            }
        }

        @Override
        public int engineSize() {
            synchronized (KEYS) {
                return KEYS.size();
            }
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
