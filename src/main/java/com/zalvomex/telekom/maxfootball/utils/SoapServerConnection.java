/*
 * Sends one SOAP request by HTTP POST and returns the whole response body as a string. Callers set
 * the action and the XML body through the setters before calling getResponse, which uses both for
 * the SOAPAction header, the Content-Length and the bytes written. getResponse sends any URL whose
 * text contains 'https' to getSSLResponse, which builds a TLS context from a certificate packaged
 * as a raw resource; otherwise it opens a plain connection. Both paths join the response lines
 * without separators, and both return null after logging any exception.
 */
package com.zalvomex.telekom.maxfootball.utils;

import android.content.res.Resources;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import mkt.maxTV.R;

public class SoapServerConnection {

    private String requestString;
    private String soapAction;
    private String url;
    private HttpURLConnection connection;

    private HttpsURLConnection httpsConnection;
    private Resources resources;
    
    /**
     * The URL stays as text until getResponse parses it, and resources is used only to load the
     * certificate on the https path.
     */
    public SoapServerConnection(String url, Resources resources)
    {
        this.url = url;
        this.resources = resources;
    }

    public void setSoapAction(String soapAction)
    {
        this.soapAction = soapAction;
    }

    public void setRequestString(String requestString)
    {
        this.requestString = requestString;
    }

    public String getResponse()
    {
        String response = null;
        
        try
        {
            URL connUrl = new URL(url);
            // This is a substring test on the whole URL text, so 'https' anywhere in it selects
            // the TLS path.
            if(url.contains("https"))
            {
                response = getSSLResponse(url);
            }
            else
            {
                Log.d("MaxTvFootball", "HTTP connection "+url);
                connection = (HttpURLConnection) connUrl.openConnection();
                connection.setRequestMethod("POST");
                connection.addRequestProperty("SOAPAction", soapAction);
                connection.addRequestProperty("Host", "soap.example");
                connection.addRequestProperty("Content-Type", "text/xml; charset=utf-8");
                // The length is counted from the same getBytes() call that produces the bytes
                // written below, so the header and the body length match.
                connection.addRequestProperty("Content-Length", String.valueOf(requestString.getBytes().length));
                connection.setUseCaches(false);
                connection.setDoOutput(true);
                // Output must be enabled before getOutputStream. The body must also be written and
                // closed before getInputStream sends the request and reads the reply.
                connection.setDoInput(true);
    
                byte[] data = requestString.getBytes();
                OutputStream os = connection.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
    
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
    
                String line;
                while ((line = bufferedReader.readLine()) != null)
                {
                    // readLine strips line terminators and none are added back, so a multi-line
                    // reply comes back as a single line.
                    stringBuilder.append(line);
                }
                response = stringBuilder.toString();
            }
        }
        catch (Exception e)
        {
            // Any failure is only logged, including an HTTP error status raised from
            // getInputStream, so the caller gets null.
            Log.e("MaxTvFootball", "Exception: " + e);
        }
        return response;
    }
    
    /**
     * Trusts only the certificate bundled as R.raw.nov_cert, not the system CA store, when
     * connecting to httpsUrl.
     */
    private String getSSLResponse(String httpsUrl)
    {
        try {
            Log.d("MaxTvFootball", " SSL httpsUrl="+httpsUrl);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = resources.openRawResource(R.raw.nov_cert);
            
            Certificate ca = null;
            try
            {
                ca = cf.generateCertificate(caInput);
                Log.d("MaxTvFootball", " SSL ca="+((X509Certificate) ca).getSubjectDN());
            }
            catch(Exception ex)
            {
                Log.e("MaxTvFootball", " error 1 ",ex);
            }
            finally 
            {
                caInput.close();
            }
            
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) creates an empty key store so that the one certificate entry can be
            // added. The trust managers built from it then accept only chains that lead to that
            // certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null random source
            // makes the context use its default SecureRandom.
            context.init(null, tmf.getTrustManagers(), null);

            HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(httpsUrl).openConnection();
            
            httpsConnection.setSSLSocketFactory(context.getSocketFactory());
            
            httpsConnection.setSSLSocketFactory(context.getSocketFactory());
            httpsConnection.setRequestMethod("POST");
            
            httpsConnection.addRequestProperty("SOAPAction", soapAction);
            httpsConnection.addRequestProperty("Host", "soap.example");
            httpsConnection.addRequestProperty("Content-Type", "text/xml; charset=utf-8");
            httpsConnection.addRequestProperty("Content-Length", String.valueOf(requestString.getBytes().length));
            httpsConnection.setUseCaches(false);
            httpsConnection.setDoOutput(true);
            httpsConnection.setDoInput(true);

            byte[] data = requestString.getBytes();
            OutputStream os = httpsConnection.getOutputStream();
            os.write(data);
            os.flush();
            os.close();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            // Errors on this path are logged at debug level and end in the null below, which
            // getResponse passes on unchanged.
            Log.d("MaxTvFootball", "getSSLResponse error "+e);
        }
        
        return null;
    }

}
