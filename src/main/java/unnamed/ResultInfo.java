/*
 * Pair of texts for one result code; ErrorMessages reads only tip.
 */
package unnamed;

public class ResultInfo {
	public String text;
	public String tip;

	public ResultInfo(String text, String tip) {
		this.text = text;
		this.tip = tip;
	}
}
