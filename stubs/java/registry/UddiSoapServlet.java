/*
 * Stand-in for jUDDI's web module: the SOAP endpoint of the registry server.
 * It takes the UDDI v2 request out of the SOAP body, hands it to jUDDI's
 * InquiryService (/inquiry) or PublishService (/publish) and sends back the
 * answer in a SOAP envelope, or a SOAP Fault when jUDDI fails.
 */
package registry;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.juddi.registry.local.InquiryService;
import org.apache.juddi.registry.local.PublishService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@WebServlet(urlPatterns = { "/inquiry", "/publish" })
public class UddiSoapServlet extends HttpServlet {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		Document answer;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(req.getInputStream())
					.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
			Node child = body.getFirstChild();
			while (!(child instanceof Element)) {
				child = child.getNextSibling();
			}
			Node result = req.getServletPath().endsWith("publish")
					? new PublishService().publish((Element) child)
					: new InquiryService().inquire((Element) child);
			answer = envelope(factory, result);
		} catch (Exception e) {
			log("UDDI request failed", e);
			try {
				answer = envelope(DocumentBuilderFactory.newInstance(), null);
				// The fault holds only a faultcode and faultstring; under the UDDI v2 standard a
				// registry also reports the error as a dispositionReport in the fault's detail
				// element, which this stub leaves out.
				Element fault = answer.createElementNS(SOAP_NS, "soapenv:Fault");
				fault.appendChild(answer.createElement("faultcode")).setTextContent("soapenv:Server");
				fault.appendChild(answer.createElement("faultstring")).setTextContent(String.valueOf(e));
				answer.getDocumentElement().getFirstChild().appendChild(fault);
			} catch (Exception inner) {
				throw new IOException(inner);
			}
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		resp.setContentType("text/xml; charset=utf-8");
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(answer),
					new StreamResult(resp.getOutputStream()));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Document envelope(DocumentBuilderFactory factory, Node content) throws Exception {
		Document doc = factory.newDocumentBuilder().newDocument();
		Element envelope = (Element) doc.appendChild(doc.createElementNS(SOAP_NS, "soapenv:Envelope"));
		Element body = (Element) envelope.appendChild(doc.createElementNS(SOAP_NS, "soapenv:Body"));
		if (content instanceof Document) {
			content = ((Document) content).getDocumentElement();
		}
		if (content != null) {
			body.appendChild(doc.importNode(content, true));
		}
		return doc;
	}
}
