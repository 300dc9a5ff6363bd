/*
 * Reads the "config" asset once, decrypts it with DES and maps the JSON onto a PlatformConfig,
 * kept by a lazily created singleton. The double-checked lock on a volatile field lets the first
 * getInstance call do the work. Any failure while reading or parsing is printed and swallowed, so
 * getConfig then returns null.
 */
package meltavex.utils.sdk.channel;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import meltavex.utils.ApkUtil;
import meltavex.utils.sdk.tools.DES;
import meltavex.utils.sdk.tools.LogUtils;

public class GameConfigProvider {

    private static volatile GameConfigProvider instance;
    private PlatformConfig platformConfig;

    public static GameConfigProvider getInstance(){
        if(instance == null){
            synchronized (GameConfigProvider.class){
                if(instance == null){
                    instance = new GameConfigProvider();
                }
            }
        }
        return instance;
    }

    private GameConfigProvider() {
        try {
            initJsonFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs ApkUtil to hold a context before the first getInstance call, since the asset is opened
     * through it.
     */
    private void initJsonFile() throws IOException {
        InputStream is = ApkUtil.getIntance().getContext().getAssets().open("config");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = br.readLine();
        StringBuilder jsonBuilder = new StringBuilder();
        // readLine drops line terminators, so the lines are joined with nothing between them
        // before decryption.
        while (line!=null){
            jsonBuilder.append(line);
            line = br.readLine();
        }
        br.close();
        is.close();
        String json = jsonBuilder.toString();
        LogUtils.d("读取配置 ："+json);
        try {
            json = DES.decrypt(json,"DES_KEY_PLACEHOLDER");
            LogUtils.d("解密配置 ："+json);
            Gson gson = new Gson();
            // Left null if decryption or parsing throws.
            platformConfig = gson.fromJson(json,PlatformConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlatformConfig getConfig(){
        return platformConfig;
    }
}
