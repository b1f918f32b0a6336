// Stand-in for AndroidPicker's obfuscated IO helper cn.qqtheme.framework.c.a_2: reads a whole
// stream as UTF-8 text (the app reads its city.json asset with it).
package cn.qqtheme.framework.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {

    /** 读出输入流的全部内容(UTF-8)，读完后关闭流 */
    public static String a(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
