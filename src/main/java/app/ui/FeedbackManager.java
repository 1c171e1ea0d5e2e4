package app.ui;

/**
 * Created by the feedback form; it holds nothing yet.
 */
public class FeedbackManager {
}
