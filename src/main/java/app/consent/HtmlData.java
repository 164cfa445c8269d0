package app.consent;

/** Contains data needed to load the HTML form. */
public final class HtmlData {
  /**
   * Base URL used to resolve relative links in html.
   */
  public final String baseUrl;
  public final String html;

  public HtmlData(String baseUrl, String html) {
    this.baseUrl = baseUrl;
    this.html = html;
  }
}
