/*
 * Buffers an HTTP response taken from a JniHttpDataReaderJni, so status, headers and body can be
 * read through plain getters; initwithHttpReader fills it. Headers keep one value per name, and
 * the whole body is copied into memory. The body is read in two steps: GetHttpBodySize gives the
 * length for the caller to size an array, then ReadHttpBody fills that array.
 */
package com.telvanex.drm.impl;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JniCDxHttpResponse
{
  private ByteArrayOutputStream bodyStream;
  /**
   * Stays -1 until setResult or initwithHttpReader sets it.
   */
  private int httpResult = -1;
  private Map<String, List<String>> headers = new HashMap<String, List<String>>();
    
  public JniCDxHttpResponse() {
      
  }
  
  public int GetHttpBodySize() {
    return this.bodyStream == null ? 0 : this.bodyStream.size();
  }
  
  public void ReadHttpBody(byte[] bodyData) {
    // Needs a body read by initwithHttpReader, and bodyData must hold at least GetHttpBodySize
    // bytes.
    byte[] resultData = this.bodyStream.toByteArray();
    if (resultData != null) {
      System.arraycopy(resultData, 0, bodyData, 0, resultData.length);
    }
  }
  
  public void addHeader(String name, String field) {
    // A second call with the same name replaces the earlier value.
    headers.put(name, Arrays.asList(field));
  }
  /**
   * Follows the HashMap's iteration order, which is not insertion order; an idx outside 0 to
   * size-1 returns null.
   */
  public Map.Entry<String, List<String>> getHeaderAtIndex(int idx) {
    int i = 0;
    for (Map.Entry<String, List<String>> entry : 
      this.headers.entrySet())
      if (i++ == idx) {
        return entry;
      }
    return null;
  }
  

  
  /**
   * Builds 'Name: value' lines, e.g. Content-Type with text/xml gives 'Content-Type: text/xml', in
   * the same order getHeaderAtIndex uses while the map is unchanged.
   */
  public String[] getHeadersAsArray() {
    String[] headerLines =new String[this.getNumOfHttpHeaders()];
    Integer n = 0;
    for (Map.Entry<String, List<String>> entry : 
      this.headers.entrySet()) {
      headerLines[n] = entry.getKey();
      headerLines[n] = headerLines[n].concat(": ");
      headerLines[n] = headerLines[n].concat(entry.getValue().get(0));
      n++;
    }
    return headerLines;
  }
  
    
  public int getHttpResult() {
    return this.httpResult;
  }
      
  public int getNumOfHttpHeaders() {
    return headers.size();
  }
  
  public boolean initwithHttpReader(JniHttpDataReaderJni httpDataReader) throws VOException  {
    if (httpDataReader == null) {
      return false;
    }
    
    setResult(httpDataReader.getHttpResult());
    
    final Map<String, List<String>> readerHeaders = httpDataReader.getHeaders();
    for(Map.Entry<String, List<String>> header : readerHeaders.entrySet()) {
      // Only the first value of each reader header is kept.
      addHeader(header.getKey(),header.getValue().get(0)); 
    }
    InputStream bodyStream = httpDataReader.getDataStream();
    if (bodyStream != null) {
      this.bodyStream = new ByteArrayOutputStream();
      byte[] readBuf = new byte[4096];
      try {
        // A read failure aborts with a network communication error, leaving the result and headers
        // already set in place.
        for (;;) {
          int nbByte = bodyStream.read(readBuf);
          if (nbByte < 0)
            break;
          
          this.bodyStream.write(readBuf, 0, nbByte);
        } 
      } catch (IOException e) {
        throw new VOException(VOStatusCode.ERROR_NETWORK_COMMUNICATION_FAILURE);
      }
    }
    return true;
  }
  
  public void setResult(int result) {
    this.httpResult = result;
  }
}
