// Build step: rewrites the served arouter-compiler jar from the support library's names to androidx
// (Jetifier), so that its route processor accepts androidx Fragments. Args: input jar, output jar.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;
/**
 * Runs Jetifier with its default config over one jar, reading the jar named by the first argument
 * and writing the second; fewer than two arguments fails on the array index.
 */
public class Jetify {
  public static void main(String[] a) {
    Processor p = Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, null, null);
    p.transform(Set.of(new FileMapping(new File(a[0]), new File(a[1]))), false);
  }
}
