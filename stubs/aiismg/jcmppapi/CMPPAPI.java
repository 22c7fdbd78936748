/*
 * Stand-in for the CMPP SMS gateway API aiismg.jcmppapi.CMPPAPI (not served by any registry).
 * A plain SMS gateway: it records every message sent (SENT, one String[]{msgId, from, to, text}
 * per recipient) and hands back as received the messages that arrive as files in the folder INBOX
 * (target/sms/in under the working directory, made when the gateway is set up), from this JVM or any other: one
 * message a file, UTF-8, lines sender, receiver, service id, then the text; the oldest name first,
 * and a file handed back is deleted. Return codes: 0 success, 1 failure (as the callers read them).
 */
package aiismg.jcmppapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CMPPAPI {
	public static final List SENT = new ArrayList();

	public static final File INBOX = new File("target/sms/in");

	private static int seq;

	private int errCode;

	private boolean ready;

	public CMPPAPI() {
		INBOX.mkdirs();
	}

	public int InitCMPPAPI(String configureFile) {
		ready = true;
		return 0;
	}

	public int GetErrCode() {
		return errCode;
	}

	private static String str(byte[] b) {
		return b == null ? "" : new String(b).trim();
	}

	private synchronized String send(byte[] src, String dest, int len, byte[] content) {
		String id = String.valueOf(++seq);
		SENT.add(new String[] {id, str(src), dest, new String(content, 0, len)});
		return id;
	}

	public int CMPPSendSingle(byte needReply, byte msgLevel, byte[] serviceId, byte msgFormat, byte[] feeType, byte[] feeCode,
			byte[] validTime, byte[] atTime, byte[] srcTermId, byte[] destTermId, int msgLen, byte[] msgContent, byte[] msgId,
			byte feeUserType, byte[] feeTerminalId, byte tpPid, byte tpUdhi) {
		if (!ready || str(destTermId).length() == 0) {
			errCode = ready ? 2 : 1;
			return 1;
		}
		String id = send(srcTermId, str(destTermId), msgLen, msgContent);
		while (id.length() < msgId.length) {
			id = "0" + id;
		}
		System.arraycopy(id.getBytes(), 0, msgId, 0, msgId.length);
		return 0;
	}

	/** Recipients are read from destTermFile, one a line; "msgId TAB 0 TAB number" lines go to resultFile. */
	public int CMPPSendBatch(byte needReply, byte msgLevel, byte[] serviceId, byte msgFormat, byte[] feeType, byte[] feeCode,
			byte[] validTime, byte[] atTime, byte[] srcTermId, String destTermFile, int msgLen, byte[] msgContent, String resultFile,
			byte feeUserType, byte[] feeTerminalId, byte tpPid, byte tpUdhi) {
		if (!ready) {
			errCode = 1;
			return 1;
		}
		try {
			BufferedReader in = new BufferedReader(new FileReader(destTermFile));
			FileWriter out = new FileWriter(resultFile, true);
			for (String no; (no = in.readLine()) != null;) {
				if (no.trim().length() > 0) {
					out.write(send(srcTermId, no.trim(), msgLen, msgContent) + "\t0\t" + no.trim() + "\n");
				}
			}
			in.close();
			out.close();
			return 0;
		} catch (IOException e) {
			errCode = 3;
			return 1;
		}
	}

	/** The oldest message file of INBOX, read and deleted; null when none waits. */
	private static synchronized String[] nextReceived() {
		File[] files = INBOX.listFiles();
		if (files == null || files.length == 0) {
			return null;
		}
		Arrays.sort(files);
		try {
			List lines = Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
			files[0].delete();
			StringBuffer text = new StringBuffer();
			for (int i = 3; i < lines.size(); i++) {
				text.append(i > 3 ? "\n" : "").append(lines.get(i));
			}
			return new String[] {line(lines, 0), line(lines, 1), line(lines, 2), text.toString()};
		} catch (IOException e) {
			return null;
		}
	}

	private static String line(List lines, int i) {
		return i < lines.size() ? ((String) lines.get(i)).trim() : "";
	}

	/** Hands back the next message of INBOX; with none waiting it fails with error code 0. */
	public int CMPPDeliver(int timeOut, CMPPDeliverResp resp) {
		String[] m = nextReceived();
		if (m == null) {
			errCode = 0;
			return 1;
		}
		resp.nIsReply = 0;
		resp.sMsgID = String.valueOf(++seq);
		resp.sSrcTermID = m[0].getBytes();
		resp.sDestTermID = m[1].getBytes();
		resp.sServiceID = m[2].getBytes();
		resp.sMsgContent = m[3].getBytes();
		return 0;
	}
}
