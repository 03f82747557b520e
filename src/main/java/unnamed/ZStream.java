package unnamed;

import com.jcraft.jzlib.JZlib;

public final class ZStream {
  public byte[] nextIn; // next input byte
  public int nextInIndex; // next input byte
  public int availIn; // number of bytes available at next_in
  public long totalIn; // total nb of input bytes read so far
  public byte[] nextOut; // next output byte should be put there
  public int nextOutIndex; // next output byte should be put there
  public int availOut; // remaining free space at next_out
  public long totalOut; // total nb of bytes output so far
  public String msg;
  public InflateEngine inflateState;
  public InflateBlock blockState;
  public long adler;
  public Adler32 checksum = new Adler32();

  public ZStream() {
  }

  /**
   * A true zlibHeader makes init receive the control value negated (-15); false passes 15
   * unchanged.
   */
  public final int initInflate(boolean zlibHeader) {
    return startInflate(15, zlibHeader);
  }

  private int startInflate(int control, boolean zlibHeader) {
    inflateState = new InflateEngine();
    return inflateState.init(this, zlibHeader ? -control : control);
  }

  /**
   * Returns Z_STREAM_ERROR without touching the stream when initInflate has not run yet.
   */
  public final int inflate(int f) {
    if (inflateState == null) {
      return JZlib.Z_STREAM_ERROR;
    }
    return InflateEngine.inflate(this, f);
  }

  public final int decodeBlock(int f) {
    if (blockState == null) {
      return JZlib.Z_STREAM_ERROR;
    }
    return blockState.process(this, f);
  }

  /**
   * Copies at most min(pending, availOut) bytes. For example, pending 100 and availOut 40 copies
   * 40 and leaves 60 pending.
   */
  public final void copyOutput() {
    int n = blockState.pending;
    if (n > availOut) {
      n = availOut;
    }
    if (n == 0) {
      return;
    }
    if (blockState.buffer.length <= blockState.readPos
        || nextOut.length <= nextOutIndex
        || blockState.buffer.length < blockState.readPos + n
        || nextOut.length < nextOutIndex + n) {


      System.out.println(new StringBuffer().append(blockState.buffer.length)
          .append(", ").append(blockState.readPos).append(", ")
          .append(nextOut.length).append(", ").append(nextOutIndex).append(", ")
          .append(n).toString());
      System.out.println("avail_out=" + availOut);
    }
    System.arraycopy(blockState.buffer, blockState.readPos, nextOut,
        nextOutIndex, n);

    nextOutIndex += n;
    blockState.readPos += n;
    totalOut += n;
    availOut -= n;
    blockState.pending -= n;
    // Once everything pending has been copied, the read position rewinds so the next block fills
    // the buffer from the start.
    if (blockState.pending == 0) {
      blockState.readPos = 0;
    }
  }

  /**
   * Takes up to size bytes from nextIn. It returns 0 and consumes nothing when availIn or size is
   * 0.
   */
  public final int readInput(byte[] buf, int start, int size) {
    int len = availIn;

    if (len > size) {
      len = size;
    }
    if (len == 0) {
      return 0;
    }

    availIn -= len;

    // The checksum covers exactly the len bytes consumed below, and is updated only while checking
    // is 0.
    if (blockState.checking == 0) {
      adler = Adler32.update(adler, nextIn, nextInIndex, len);
    }

    System.arraycopy(nextIn, nextInIndex, buf, start, len);
    nextInIndex += len;
    totalIn += len;
    return len;
  }

}
