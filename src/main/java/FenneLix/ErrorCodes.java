/*
 * Holds four package-visible error code constants, each equal to the number in its name.
 */
package FenneLix;

public class ErrorCodes
{

	public ErrorCodes()
	{
	}

	static final int ERROR_2800 = 2800;
	static final int ERROR_2801 = 2801;
	static final int ERROR_2802 = 2802;
	static final int ERROR_2803 = 2803;
}
