/*
 * Base activity with a shared toolbar field and two static helpers that any screen can call with
 * its own Context. One helper switches that context's resources to a language code. The other pops
 * up a message dialog with a phone-number field and a confirm button.
 */
package td.app.education.tchadacademy;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    public void onCreate( Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    /**
     * Lowercases the code before building the Locale, so "FR" becomes "fr", then writes the
     * changed configuration back into the same Resources. A null language throws from toLowerCase.
     */
    public static void setLocale(Context context, String language) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.setLocale(new Locale(language.toLowerCase()));
        resources.updateConfiguration(conf, dm);
    }

    public static void showMyDialog(String msg, Context context){
        // The dialog is shown before its button and field are looked up; both come from the
        // content view set just before.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.inscription_dialog);
        TextView text = dialog.findViewById(R.id.txt_title);
        text.setText(msg);
        dialog.show();
        Button bt_ok = dialog.findViewById(R.id.btn_valider);
        final EditText txt_tel = dialog.findViewById(R.id.txt_numero);

        // Pressing confirm closes the dialog, relabels the button with the success text and
        // empties the number field.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bt_ok.setText(R.string.sucess_suscription);
                txt_tel.setText(null);

            }
        });
    }
}
