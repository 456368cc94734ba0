/*
 * Pins TLS server public keys to host patterns and serves as a hostname verifier. loadCertificates
 * reads each file in a directory under the app's files dir, decrypts it, Base64-decodes it and
 * parses it as an X.509 certificate. It then files the certificate's encoded public key under a
 * regex built from the subject's common name in pinsFromFiles. verify checks the host against
 * those loaded pins first, then against the built-in table, and falls back to the platform's
 * default hostname verifier only when neither table has a matching pattern. Both pin tables are
 * static, so loaded pins are shared by every instance for the life of the process.
 */
package com.branoro.iot.msmart.client.request.ssl;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.EncryptedXlogWriter;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class CertificateManager implements HostnameVerifier {

    /**
     * Results of matchPins. PINNED means a pin equals the peer key. REJECTED means a pattern
     * matched but no pin did, or no peer key was available. UNMATCHED means no pattern applies, so
     * verify goes on to the next source.
     */
    private static final int RESULT_PINNED = 0;

    private static final int RESULT_REJECTED = 1;

    private static final int RESULT_UNMATCHED = 2;

    private static final String EMPTY = "";


    /**
     * Maps a regex to the list of encoded public keys filed under it. Certificates that yield the
     * same pattern append to one list.
     */
    private static HashMap<String, ArrayList<byte[]>> pinsFromFiles = new HashMap<String, ArrayList<byte[]>>();

    /**
     * Maps each pattern to a single key array. verify consults this table only when no loaded
     * pattern matches the host.
     */
    private static HashMap<String, byte[]> builtinPins = new HashMap<String, byte[]>();



    static {
        builtinPins.put(".*\\.cloud\\.example", new byte[]{});
        builtinPins.put("app\\.api\\.example", new byte[]{});
        builtinPins.put("apptest\\.api\\.example", new byte[]{});
        builtinPins.put(EMPTY, new byte[]{});
        builtinPins.put(".*\\.api\\.example", new byte[]{});
    }

    private static CertificateManager instance = null;

    /**
     * Returns UNMATCHED for a null or empty table. Each key is applied with String.matches, so it
     * must match the whole host. When several patterns match, the last one in HashMap iteration
     * order wins, and that order is unspecified.
     */
    private static int matchPins(String host, SSLSession session, HashMap<String, ?> pins) {
        if (null != pins && pins.size() != 0) {
            String patternKey = null;
            Object obj = null;
            for (String String : pins.keySet()) {
                if(host.matches(String)){
                    patternKey = String;
                }
            }
            if (null != patternKey) {   // find the match pattern
                obj = pins.get(patternKey);//这个Pattern就是存的某一种对应的Pin
            } else {
                return RESULT_UNMATCHED;   // just return
            }
            ArrayList<byte[]> bsList = new ArrayList<byte[]>();
            // Values are a single byte[] in builtinPins or an ArrayList in pinsFromFiles. Both are
            // turned into one list so the loop below treats them alike.
            if (obj instanceof byte[]) {
                LogManager.info("obj is byte[]");
                bsList.add((byte[]) obj);
            } else if (obj instanceof ArrayList) {
                LogManager.info("obj is ArrayList");
                bsList = (ArrayList<byte[]>) obj;
            }
            // Each pin is compared byte by byte with the encoded public key of chain index 0, the
            // leaf. The first exact match returns PINNED.
            for (byte[] pin : bsList) {
                boolean verifyRet = true;
                byte[] encoded = null;
                try {
                    Certificate[] certificateChain = session.getPeerCertificates();
                    if (certificateChain == null && certificateChain.length <= 0) {
                        encoded = null;
                    }else {
                        encoded = certificateChain[0].getPublicKey().getEncoded();
                    }

                    int index = 0;
                    // Logs each chain certificate's validity, algorithm, subject, issuer and key
                    // for diagnosis only; it has no effect on the result.
                    for (Certificate certificate : certificateChain) {
                        X509Certificate x509 = (X509Certificate) certificate;

                        Log.i("SSLPINNING",index+"getNotAfter:"+x509.getNotAfter());
                        Log.i("SSLPINNING",index+"getNotBefore:"+x509.getNotBefore());
                        Log.i("SSLPINNING",index+""+x509.getSigAlgName());
                        Log.i("SSLPINNING",index+""+x509.getSigAlgOID());
                        Log.i("SSLPINNING",index+"getSubjectDN:"+x509.getSubjectDN().getName());
                        Log.i("SSLPINNING",index+"getIssuerX500Principal:"+x509.getIssuerX500Principal().getName());
                        String encode = ByteUtils.bytesToString(x509.getPublicKey().getEncoded());
                        Log.i("SSLPINNING",index+"encode:"+encode);

                        index++;
                    }
                }catch (SSLPeerUnverifiedException e2){
                }

                // If getPeerCertificates threw, the exception is ignored and encoded stays null.
                // The host is then rejected at once, without trying any further pins.
                if(encoded == null){
                    LogManager.infoTagged(EMPTY,host+":"+"Certificates is null !");
                    return RESULT_REJECTED;

                }

                // Keys of different lengths cannot be equal, so the next pin is tried without
                // comparing bytes.
                if(encoded.length != pin.length){
                    LogManager.infoTagged(EMPTY,host+":"+"Certificates verify failed !");
                    continue;
                }

                for(int i=0;i< pin.length;i++){
                    if(encoded[i] != pin[i]){
                        verifyRet = false;
                        LogManager.infoTagged(EMPTY,host+":"+"Certificates verify failed !"+i);
                        break;
                    }
                }

                if (verifyRet) {
                    return RESULT_PINNED;   //the first one passed
                }
            }
            // Reached when a pattern matched but every pin differed in length or content.
            return RESULT_REJECTED; //not saved in the pins
        }
        return RESULT_UNMATCHED;//do nothing
    }

    /**
     * Creates the shared instance on first use. It holds no state of its own, because the pins are
     * static.
     */
    public static CertificateManager getInstance(){
        if (instance == null) {
            instance = new CertificateManager();
        }
        return instance;
    }

    /**
     * Splits a distinguished name at commas and skips items without "=". It trims each item and
     * returns the value of the first one whose key equals the wanted attribute name (ignoring
     * case), or null if none does.
     */
    private static String extractCommonName(String principle) {
        String arg[] = principle.split(",");
        String ret = null;
        for (int i = 0; i < arg.length; i++) {
            String item = arg[i];
            if (item == null) {
                continue;
            }
            if (item.contains("=")) {
                item = item.trim();
                String key = item.substring(0, item.indexOf('='));
                if (EMPTY.equalsIgnoreCase(key)) {
                    ret = item.substring(item.indexOf('=') + 1);
                    break;
                }

            }
        }
        return ret;
    }

    /**
     * Sizes the buffer from file.length() and loops on read until that many bytes have arrived. If
     * opening fails the result is null; if a later read fails, the buffer comes back partly
     * filled.
     */
    private static byte[] readFile(File file){
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            int length = (int) file.length();
            buffer = new byte[length];
            int ret = 0;
            do {
                ret += fis.read(buffer, ret, length - ret);
            } while (ret < length);
            fis.close();
        } catch (Exception e) {
            LogManager.info("read file:" + file.getAbsolutePath() + " failed!"+e.getMessage());
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * Decrypts the file bytes, reads the plaintext as Base64 text and decodes it to DER bytes. On
     * an exception it returns ret as it stood at that point, which is null if decryption itself
     * failed.
     */
    private static byte[] decryptAndDecode(byte[] buffer){
        byte[] ret = null;
        try {
            ret = EncryptedXlogWriter.decryptWithPublicKey(buffer, EMPTY);
            String base64 = new String(ret);
            ret = Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            LogManager.info("decode  failed!" + e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null on CertificateException; loadCertificates treats that as a reason to stop.
     */
    private static X509Certificate parseCertificate(byte[] der){
        X509Certificate cert = null;
        try {
            CertificateFactory certificateFactory;
            certificateFactory = CertificateFactory.getInstance("");
            cert = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(der));

        } catch (CertificateException e) {
            e.printStackTrace();
        }

        return cert;
    }

    /**
     * Synchronized on the class so that concurrent loads do not interleave map updates. It needs
     * SdkContext to hold a Context, or nothing loads. Each call appends, so running it again adds
     * the same keys again instead of replacing them.
     */
    public synchronized static void loadCertificates() {
        Context context = SdkContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        String path = context.getFilesDir().getAbsolutePath() + File.separator
                + EMPTY + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();

        // Files that fail to read or decode are skipped. A parse failure, however, returns from
        // the whole method, and the files after it stay unloaded.
        for(File file:files){

            byte[] data = readFile(file);
            if(data == null)continue;

            data = decryptAndDecode(data);
            if(data == null)continue;

            X509Certificate x509Certifate = parseCertificate(data);

            if (x509Certifate == null) {
                LogManager.errorTagged("getCerFormBytes", "certificates error");
                return;// certificates parse fail
            }

            Principal principal = x509Certifate.getSubjectX500Principal();
            String commonName = extractCommonName(principal.getName());
            // A two-label name such as "example.com" becomes "*.example.com" and ends as the regex
            // ".*\.example\.com". That pattern matches "a.example.com" but not "example.com",
            // since a literal dot must follow ".*".
            if (commonName.split("\\.").length == 2) {
                commonName = "*." + commonName;
            }
            // Dots are escaped before "*" is rewritten; in the other order the dot inside ".*"
            // would be escaped too.
            commonName = commonName.replace(".", "\\.");
            commonName = commonName.replace("*", ".*");
            ArrayList<byte[]> bytearray ;
            if (pinsFromFiles.containsKey(commonName)){
                bytearray = pinsFromFiles.get(commonName);
            }else{
                bytearray = new ArrayList<>();
                pinsFromFiles.put(commonName, bytearray);
            }
            // Pins the certificate's public key rather than the whole certificate, so a reissued
            // certificate with the same key still matches.
            bytearray.add(x509Certifate.getPublicKey().getEncoded());
        }

    }

    @Override
    public final boolean verify(String host, SSLSession session) {

        // pinning is skipped at log level 3
        if(LogManager.level == 3) return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);

        // Loaded pins come first. A REJECTED result here is final, and the built-in table is not
        // consulted.
        int ret = matchPins(host, session,pinsFromFiles);

        if (ret == RESULT_UNMATCHED){
            ret = matchPins(host,session,builtinPins);
        }

        // Neither table has a pattern for this host, so standard hostname checking decides.
        if (ret == RESULT_UNMATCHED) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }

        // A PINNED host is accepted without the default hostname check.
        return ret != RESULT_REJECTED;
    }
}
