package com.huawei.imap.ssl;

import com.huawei.imap.ssl.util.MaterialFactory;
import com.huawei.iview.util.DebugTracer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * KeyMaterial类 起到连接配置文件和密钥材料之间的作用，提供由密钥材料生成相应key的方法。<br>
 */
public class KeyMaterial {

    /**
     * 客户端用户证书持有者的密钥库。
     * 包含信任的CA证书和返回给远程对端的证书身份信息。
     */
    private KeyStore keystore = null;
    
    /**
     * 密钥存储领域中用于保护私钥的口令。
     */
    private char[] keypass = null;
    
    /**
     * 证书材料构建器。
     */
    private MaterialFactory theMaterialBuilder = new MaterialFactory();
    
    /**
     * 创建KeyMaterial实例。
     */
    public KeyMaterial() {
        
    }

    /**
     * 创建KeyMaterial实例。
     * @param keystoreInput 密钥库数据流
     * @param storePass 密钥库文件口令
     * @param keyPass 密钥存储领域中用于保护私钥的口令。
     * @param keystoreType 密钥文件类型
     * @throws KeyStoreException 密钥库初始化错误
     * @throws NoSuchAlgorithmException 密钥库没有找到相应的算法
     * @throws CertificateException 密钥库证书错误
     * @throws IOException 输入输出异常
     */
    public KeyMaterial(InputStream keystoreInput, 
            char[] storePass, char[] keyPass, String keystoreType) 
        throws KeyStoreException, 
            NoSuchAlgorithmException, 
            CertificateException, 
            IOException {
        keystore = theMaterialBuilder.loadKeyStore(keystoreInput, storePass, keystoreType);
        keypass = keyPass;
    }

    /**
     * 创建KeyMaterial实例。
     * @param keystoreFileName 密钥文件名
     * @param storePass 密钥库文件口令
     * @param keyPass 密钥存储领域中用于保护私钥的口令。
     * @param keystoreType 密钥文件类型
     * @throws KeyStoreException 密钥库初始化错误
     * @throws NoSuchAlgorithmException 密钥库没有找到相应的算法
     * @throws CertificateException 密钥库证书错误
     * @throws IOException 输入输出异常
     */
    public KeyMaterial(String keystoreFileName, 
            char[] storePass, char[] keyPass, String keystoreType) 
        throws KeyStoreException, 
            NoSuchAlgorithmException, 
            CertificateException, 
            IOException {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(keystoreFileName);
            keystore = theMaterialBuilder.loadKeyStore(fin, storePass, keystoreType);
            keypass = keyPass;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ioex) {
                    DebugTracer.trace(ioex);
                }
            }
        }
    }

    /**
     * 创建KeyMaterial实例。
     * @param keystore 密钥库
     * @param keyPass 密钥存储领域中用于保护私钥的口令。
     */
    public KeyMaterial(KeyStore keystore, char[] keyPass) {
        this.keystore = keystore;
        this.keypass = keyPass;
    }

    /**
     * 由密钥材料获取KeyManager。
     * @return KeyManager数组
     * @throws NoSuchAlgorithmException 获取指定算法的密钥管理工厂失败
     * @throws KeyStoreException 密钥库错误
     * @throws UnrecoverableKeyException 密钥无法恢复
     */
    public KeyManager[] getKeyManagers() throws NoSuchAlgorithmException, 
    KeyStoreException, UnrecoverableKeyException {
        KeyManagerFactory kmf = null;
        KeyManager[] kms = null;
        
        kmf = KeyManagerFactory.getInstance("SunX509"); 
        kmf.init(this.keystore, this.keypass);
        kms = kmf.getKeyManagers();

        return kms;
    }
}
