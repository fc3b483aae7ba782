package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for jonathanfinerty's Once ("do a thing once"): initialise opens its store of done tags, kept in
 * SharedPreferences; the app calls only initialise.
 */
public final class Once {
  private static SharedPreferences store;

  private Once() {}

  public static void initialise(Context context) {
    store = context.getApplicationContext().getSharedPreferences("once", Context.MODE_PRIVATE);
  }
}
