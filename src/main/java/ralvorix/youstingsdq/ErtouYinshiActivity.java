package ralvorix.youstingsdq;

/**
 * Children's privacy screen: the agreement screen showing its own bundled text.
 */
public class ErtouYinshiActivity extends EXieyiActivity {

    public ErtouYinshiActivity() {
        // Only the bundled text file differs; everything else comes from EXieyiActivity.
        assetName = "ertong.txt";
    }
}
