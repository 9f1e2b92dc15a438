/*
 * Holds a byte buffer and its size together with frame count, block size, hash length and checksum
 * values. Only the buffer and its size are assigned in this class, together through setBuffer; the
 * other fields are only read, each by its getter.
 */
package com.telvanex.voplayer;

import java.nio.ByteBuffer;

class VOFingerprintData
{
    private ByteBuffer buffer = null;
    private int        bufferSize = 0;
    private int        frameCount = 0;
    private int        blockSize = 0;
    private int        hashLength = 0;
    private int        checksum = 0;

    protected VOFingerprintData()
    {
    }

    protected ByteBuffer getBuffer()
    {
        return this.buffer;
    }

    protected void setBuffer(ByteBuffer aByteBuffer, int size)
    {
        this.buffer = aByteBuffer;
        this.bufferSize = size;
    }

    protected int getBlockSize()
    {
        return this.blockSize;
    }

    protected int getChecksum()
    {
        return this.checksum;
    }

    protected int getHashLength()
    {
        return this.hashLength;
    }

    protected int getFrameCount()
    {
        return this.frameCount;
    }

}
