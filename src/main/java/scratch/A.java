package scratch;
import android.app.*; import android.os.*; import android.widget.*; import android.view.*; import android.content.*; import android.database.*; import android.provider.MediaStore; import android.media.MediaPlayer;
import androidx.appcompat.app.AppCompatActivity; import androidx.recyclerview.widget.*; import java.util.*;
public class A extends AppCompatActivity {
  List<String> items = new ArrayList<>(Arrays.asList("one","two","three","four"));
  protected void onCreate(Bundle b) { super.onCreate(b);
    LinearLayout l = new LinearLayout(this); l.setOrientation(1);
    Button go = new Button(this); go.setId(com.pririrex.musicv.mbitslidesh.R.id.go); go.setText("Go"); l.addView(go);
    Button dlg = new Button(this); dlg.setId(com.pririrex.musicv.mbitslidesh.R.id.dlg); dlg.setText("Dialog"); l.addView(dlg);
    Button perm = new Button(this); perm.setId(com.pririrex.musicv.mbitslidesh.R.id.perm); perm.setText("Perm"); l.addView(perm);
    TextView tv = new TextView(this); tv.setId(com.pririrex.musicv.mbitslidesh.R.id.result); l.addView(tv);
    RecyclerView rv = new RecyclerView(this); rv.setId(com.pririrex.musicv.mbitslidesh.R.id.list); rv.setLayoutManager(new LinearLayoutManager(this));
    RecyclerView.Adapter<RecyclerView.ViewHolder> ad = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { TextView v = new TextView(p.getContext()); return new RecyclerView.ViewHolder(v){}; }
      public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { ((TextView) h.itemView).setText(items.get(i)); h.itemView.setOnClickListener(v -> Toast.makeText(A.this, "tap " + items.get(h.getAdapterPosition()), 0).show()); }
      public int getItemCount() { return items.size(); } };
    rv.setAdapter(ad);
    new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP|ItemTouchHelper.DOWN, 0) {
      public boolean onMove(RecyclerView r, RecyclerView.ViewHolder a, RecyclerView.ViewHolder t) { Collections.swap(items, a.getAdapterPosition(), t.getAdapterPosition()); ad.notifyItemMoved(a.getAdapterPosition(), t.getAdapterPosition()); return true; }
      public void onSwiped(RecyclerView.ViewHolder v, int d) {} }).attachToRecyclerView(rv);
    l.addView(rv, new LinearLayout.LayoutParams(-1, 600));
    setContentView(l);
    go.setOnClickListener(v -> startActivityForResult(new Intent(this, B.class).putExtra("x", 5), 7));
    dlg.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("Sure?").setPositiveButton("Yes", (d, w) -> tv.setText("yes")).setNegativeButton("No", null).show());
    perm.setOnClickListener(v -> { if (!shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) tv.setText("norat"); requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 3); });
  }
  public void onRequestPermissionsResult(int c, String[] p, int[] r) { super.onRequestPermissionsResult(c, p, r); ((TextView) findViewById(com.pririrex.musicv.mbitslidesh.R.id.result)).setText("perm " + c + " " + r[0]);
    Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data","bucket_display_name","width"}, null, null, "date_added DESC");
    StringBuilder sb = new StringBuilder(); while (cur.moveToNext()) sb.append(cur.getString(0)).append(' ').append(cur.getString(1)).append(' ').append(cur.getInt(2)).append(';');
    Cursor au = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
    while (au.moveToNext()) sb.append(au.getString(au.getColumnIndex("title"))).append(" dur ").append(au.getLong(au.getColumnIndex("duration"))).append(';');
    Toast.makeText(this, sb.toString(), 1).show();
    try { MediaPlayer mp = new MediaPlayer(); au.moveToFirst(); mp.setDataSource(au.getString(au.getColumnIndex("_data"))); mp.prepare(); Toast.makeText(this, "mp " + mp.getDuration(), 0).show(); mp.setOnCompletionListener(m -> Toast.makeText(this, "done playing", 0).show()); mp.start(); } catch (Exception e) { throw new RuntimeException(e); }
  }
  protected void onActivityResult(int rq, int rc, Intent d) { super.onActivityResult(rq, rc, d); ((TextView) findViewById(com.pririrex.musicv.mbitslidesh.R.id.result)).setText("got " + rq + " " + rc + " " + (d == null ? null : d.getStringExtra("r"))); }
}
