import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MainActivity;
import com.rentebex.puzzle.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.GameServer;

/**
 * 启动器：Robolectric 充当宿主，按清单启动应用（MyApplication -> MainActivity），
 * 连接本机的服务器替身，像用户一样走完启动流程并打印每一步显示的弹窗文字。不是测试。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status is 0 only when the launch run finished without a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(8080, new File("stubs/server/data"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Constants.Permissions);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            print(activity, "启动");
            click(activity, R.id.agree);
            print(activity, "同意隐私政策后");
            click(activity, R.id.know);
            // Polls up to 100 times at 50 ms (about 5 s), draining the main looper each round,
            // until user info is set and a dialog is showing; on timeout it goes on and prints
            // whatever is on screen.
            for (int i = 0; i < 100 && (Constants.sUserInfoBean == null || topDialog(activity) == null); i++) {
                Thread.sleep(50);
                idle();
            }
            print(activity, "数据加载后");
            View screen = topDialog(activity) != null ? topDialog(activity).getDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("画面已保存：target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(MainActivity activity, int id) {
        topDialog(activity).getDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Scans from the last fragment back, so the most recently added showing dialog wins; gives
     * null when none is showing.
     */
    private static DialogFragment topDialog(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment && ((DialogFragment) fragments.get(i)).getDialog() != null
                    && ((DialogFragment) fragments.get(i)).getDialog().isShowing()) {
                return (DialogFragment) fragments.get(i);
            }
        }
        return null;
    }

    private static void print(Activity activity, String step) {
        DialogFragment dialog = topDialog((MainActivity) activity);
        View root = dialog == null ? activity.getWindow().getDecorView() : dialog.getDialog().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + step + "：" + (dialog == null ? activity.getClass().getSimpleName() : dialog.getClass().getSimpleName()));
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
