package ralvorix.youstingsdq;

/**
 * Privacy policy screen: the agreement screen showing its own bundled text.
 */
public class VSYinshiActivity extends EXieyiActivity {

    public VSYinshiActivity() {
        // Only the bundled text file differs; everything else comes from EXieyiActivity.
        assetName = "yinshi.txt";
    }
}
