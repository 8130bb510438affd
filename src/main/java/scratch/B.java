package scratch;
import android.app.*; import android.os.*; import android.widget.*; import android.content.*;
public class B extends Activity { protected void onCreate(Bundle b) { super.onCreate(b); Button d = new Button(this); d.setId(com.pririrex.musicv.mbitslidesh.R.id.done); d.setText("Done " + getIntent().getIntExtra("x", 0)); setContentView(d);
 d.setOnClickListener(v -> { setResult(RESULT_OK, new Intent().putExtra("r", "hello")); finish(); }); } }
