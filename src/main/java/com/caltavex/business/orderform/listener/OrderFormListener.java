/*
 * Workflow process step that, on a DEAL submission, routes an order form to its next stage. The
 * route depends on its isPaid, isReceived and isDispatch flags and on the payment confirmer.
 * Conditions are tested in order and the first match wins. Only some branches also set the control
 * and run states; the rest keep the form's existing ones. Any other dealType leaves the form
 * untouched.
 */
package com.caltavex.business.orderform.listener;

import com.caltavex.business.orderform.model.OrderForm;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;
import com.caltavex.service.lightworkflow.util.Constants;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class OrderFormListener implements TicketProcess {

    public boolean ignoreException() {
        return false;
    }

    public boolean isPreProess() {
        return false;
    }

    public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
        HttpServletRequest request = (HttpServletRequest) context.get("request");
        OrderForm orderForm = (OrderForm) ticket;
        String dealType = request.getParameter("dealType");
        if ("DEAL".equals(dealType)) {
            // When both flags are "0" the ticket closes as complete. With isPaid "0" and
            // isReceived not "0", isDispatch "0" goes to order_receive_confirm and "1" goes to
            // order_consign. The paid-confirm-person branch is therefore reached only when
            // isDispatch is neither value, and the plain isPaid "0" branch catches the rest.
            if ("0".equals(orderForm.getIsPaid()) && "0".equals(orderForm.getIsReceived())) {
                orderForm.setControlState(Constants.SHEET_CONTROL_RUN);
                orderForm.setRunState(Constants.SHEET_STATE_COMPLETE);
                orderForm.setCurrentStage("ticket_close");
            } else if ("0".equals(orderForm.getIsPaid()) && "0".equals(orderForm.getIsDispatch())) {
                orderForm.setRunState(Constants.SHEET_STATE_NOTCOMPLETE);
                orderForm.setCurrentStage("order_receive_confirm");
            } else if ("0".equals(orderForm.getIsPaid()) && "1".equals(orderForm.getIsDispatch())) {
                orderForm.setCurrentStage("order_consign");
            } else if ("0".equals(orderForm.getIsPaid()) && (orderForm.getPaidConfirmPerson() != null && !"".equals(orderForm.getPaidConfirmPerson()))) {
                orderForm.setControlState(Constants.SHEET_CONTROL_RUN);
                orderForm.setRunState(Constants.SHEET_STATE_NOTCOMPLETE);
                orderForm.setCurrentStage("order_assign");
            } else if ("0".equals(orderForm.getIsPaid())) {
                orderForm.setCurrentStage("order_pay_confirm");
            } else if ("0".equals(orderForm.getIsReceived())) {
                orderForm.setControlState(Constants.SHEET_CONTROL_RUN);
                orderForm.setRunState(Constants.SHEET_STATE_NOTCOMPLETE);
                orderForm.setCurrentStage("order_pay_confirm");
            } else if ("0".equals(orderForm.getIsDispatch())) {
                orderForm.setCurrentStage("order_receive_confirm");
            } else if ("1".equals(orderForm.getIsDispatch())) {
                orderForm.setCurrentStage("order_consign");
            } else {
                orderForm.setControlState(Constants.SHEET_CONTROL_RUN);
                orderForm.setRunState(Constants.SHEET_STATE_NOTCOMPLETE);
                orderForm.setCurrentStage("order_assign");
            }

        }
    }

}
