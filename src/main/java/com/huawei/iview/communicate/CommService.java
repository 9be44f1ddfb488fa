package com.huawei.iview.communicate;

import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.ASN1Type;

import java.io.IOException;

public interface CommService {

	  /**
	   *  Sends an asynchronous message. The reply is delivered to the given listener.
	   *  @return sent message handle.
	   *  @param head message header
	   *  @param dataObj message body
	   *  @param msgListener reply listener
	   *  @param timeoutInSeconds timeout
	   *  @throws IOException if the message cannot be written.
	   *  @throws ASN1Exception if message body cannot be encoded.
	   */
	  short sendAsyncMessage(MSGHead head, ASN1Type dataObj, MSGListener msgListener, int timeoutInSeconds) throws IOException, ASN1Exception;

	  /**
	   *  Sends an asynchronous message with the default timeout. The reply is delivered to the given listener.
	   *  @return sent message handle.
	   *  @param head message header
	   *  @param dataObj message body
	   *  @param msgListener reply listener
	   *  @throws IOException if the message cannot be written.
	   *  @throws ASN1Exception if message body cannot be encoded.
	   */
	  short sendAsyncMessage(MSGHead head, ASN1Type dataObj, MSGListener msgListener) throws IOException, ASN1Exception;
	  /**
	   * Sends a message and waits for its response.
	   * @param head     MSG_HEAD object.
	   * @param body     ASN.1 body to be sent after head.
	   * @param listener listener to receive response.
	   * @param timeout  timeout.
	   * @return         send result.
	   */
	  int sendMessage(MSGHead head, ASN1Type body, MSGSyncReceiver listener,int timeout);
	  /**
	   * Sends a message with the default timeout and waits for its response.
	   * @param head          MSG_HEAD object.
	   * @param body          ASN.1 body to be sent after head.
	   * @param listener      listener to receive response.
	   * @return              send result.
	   */
	  int sendMessage(MSGHead head, ASN1Type body, MSGSyncReceiver listener);

	   /**
	    *  Cancels a message being sent by specifying the corresponding "cmdIndex".
	    *  @param cmdIndex is the index returned by the send operation.
	    */
	   void cancelMessageSend(char cmdIndex);
	   /**
	    * Adds a new listener to the specified command message so as to receive returned messages.
	    * @param cmdIndex  command index returned from the send operation.
	    * @param listener  listener to receive response.
	    */
	   void addMessageListener(char cmdIndex, MSGListener listener);
	   /**
	    * Removes a listener from the specified command message so that no more message can be notified.
	    * @param cmdIndex  command index returned from the send operation.
	    * @param listener  listener to be removed.
	    */
	   void removeMessageListener(char cmdIndex, MSGListener listener);
	   /**
	    * Removes the listener for the response of certain message command by specifying the index of the command.
	    * @param cmdIndex command index returned from the send operation.
	    */
	   void removeMessageListener(char cmdIndex);
	   /**
	    * Sets the timeout for all the messages to be sent in future.
	    * @param seconds  timeout value.
	    */
	   boolean setTimeout(int seconds);
	   /**
	    * Gets next command index.
	    * @return next command index.
	    */
	   char getNextCommandHandle();
	   /**
	    * Sets a listener to listen state change of the communication channel.
	    * @param listener  state change listener.
	    */
	   void setStateListener(CommStateListener listener);

}
