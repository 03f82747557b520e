package unnamed;

import com.jcraft.jzlib.Inflater;
import com.jcraft.jzlib.JZlib;

/**
 * Runs an inflate for a ZStream. The decoding itself is JZlib's: InflateBlock feeds it the
 * stream's input and holds what it decodes until ZStream.copyOutput hands it on. Return codes are
 * zlib's, as JZlib names them.
 */
public final class InflateEngine
{
	private boolean finished;

	/**
	 * w is the window size in bits; below 0 the data is raw deflate without the zlib header and
	 * trailer, as in zlib.
	 */
	public final int init(ZStream z, int w)
	{
		Inflater inflater = new Inflater();
		int r = w < 0 ? inflater.init(-w, true) : inflater.init(w, false);
		z.blockState = new InflateBlock(inflater);
		z.msg = inflater.msg;
		z.adler = 1L;
		return r;
	}

	public static int inflate(ZStream z, int f)
	{
		InflateEngine engine = z.inflateState;
		InflateBlock block = z.blockState;
		if (block == null)
		{
			return JZlib.Z_STREAM_ERROR;
		}
		while (true)
		{
			z.copyOutput();
			if (block.pending > 0)
			{
				// nextOut is full
				return JZlib.Z_OK;
			}
			if (engine.finished)
			{
				return JZlib.Z_STREAM_END;
			}
			int r = block.process(z, f);
			if (r == JZlib.Z_STREAM_END)
			{
				engine.finished = true;
			}
			else if (r != JZlib.Z_OK && block.pending == 0)
			{
				return r;
			}
		}
	}
}
